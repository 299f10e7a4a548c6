package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverex.h2.model.payment.CourseInfoItem;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

/**
 * The sections of a course's service info, one row each: the section's title over its lines.
 */
public class CourseInfoAdapter extends RecyclerView.Adapter<CourseInfoAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<CourseInfoItem> items;

    public CourseInfoAdapter(Context context, List<CourseInfoItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.row_course_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseInfoItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.content.setText(TextUtils.join("\n", item.getContents()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_title);
            content = itemView.findViewById(R.id.text_content);
        }
    }
}
