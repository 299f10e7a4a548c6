/*
 * Renders exercise options as rows with a name and an icon. A selected item gets its selected
 * icon, the selected border and white text; any other item gets its plain icon, the plain border
 * and tab_selected_color text. Rows are inflated only when no recycled view is offered, with a
 * ViewHolder cached in the view's tag. Selection is read from each ExerciseItem at bind time and
 * is never changed by the adapter.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.model.ExerciseItem;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class DiaryExerciseAdapter extends ArrayAdapter {
    private int layoutId;
    private List<ExerciseItem> items;
    private Context context;
    DiaryExerciseAdapter$ViewHolder viewHolder;

    /**
     * items is a raw List stored as List<ExerciseItem>. A list holding other types fails with
     * ClassCastException in getView, not here.
     */
    public DiaryExerciseAdapter(Context context, int layoutId, List items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExerciseItem exerciseItem = items.get(position);
        if (convertView == null) {
            // The cast requires context to be an Activity.
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            convertView = vi.inflate(layoutId, parent, false);
            viewHolder = new DiaryExerciseAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DiaryExerciseAdapter$ViewHolder) convertView.getTag();
        }

        viewHolder.optionText.setText(exerciseItem.getName());
        // Both branches set image, background and text colour, so a recycled row never keeps the
        // previous item's look.
        if (exerciseItem.isSelected()) {
            viewHolder.optionImageView.setImageResource(exerciseItem.getSelectedImageRes());
            convertView.setBackgroundResource(R.drawable.h2_border_around_selected);
            viewHolder.optionText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.optionImageView.setImageResource(exerciseItem.getImageRes());
            convertView.setBackgroundResource(R.drawable.h2_border_around);
            viewHolder.optionText.setTextColor(context.getResources().getColor(R.color.tab_selected_color));
        }
        return convertView;

    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public final ExerciseItem getItemAt(int loc) {
        return items.get(loc);
    }
}
