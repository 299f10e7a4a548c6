/*
 * Binds the view_daily_routine_item layout, a LinearLayout holding a time label and a title label,
 * to typed fields. inflate creates the view and delegates to bind. bind looks up the time label
 * first, then the title, and throws a NullPointerException carrying the resource name of the first
 * one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DailyRoutineItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textDailyRoutineTime;

    @NonNull
    public final TextView textDailyRoutineTitle;

    private DailyRoutineItemBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView textDailyRoutineTime, @NonNull TextView textDailyRoutineTitle) {
        this.rootView = rootView;
        this.textDailyRoutineTime = textDailyRoutineTime;
        this.textDailyRoutineTitle = textDailyRoutineTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailyRoutineItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return, so control reaches the throw only when a
        // lookup returned null.
        missingId:
        {
            id = R.id.text_daily_routine_time;
            TextView textDailyRoutineTime = ViewBindings.findChildViewById(rootView, id);
            if (textDailyRoutineTime == null) {
                break missingId;
            }

            id = R.id.text_daily_routine_title;
            TextView textDailyRoutineTitle = ViewBindings.findChildViewById(rootView, id);
            if (textDailyRoutineTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a root of another type fails here with
            // ClassCastException rather than the missing-view error.
            return new DailyRoutineItemBinding((LinearLayout) rootView, textDailyRoutineTime, textDailyRoutineTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DailyRoutineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing attachToParent as true with a null parent makes the addView call below fail, so
        // callers must supply a parent whenever they ask for attachment.
        View root = inflater.inflate(R.layout.view_daily_routine_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
