/*
 * Attaches the two text views of DailyRoutineViewHolder and detaches them again. The constructor
 * looks up each id in the source view and assigns the view to the holder's field, failing if a
 * view is missing or has the wrong type. unbind clears both fields.
 */
package com.h2.routine.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DailyRoutineViewHolder_ViewBinding implements Unbinder {
    private DailyRoutineViewHolder target;

    @UiThread
    public DailyRoutineViewHolder_ViewBinding(DailyRoutineViewHolder target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_daily_routine_title, "field 'textTitle'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_daily_routine_time, "field 'textTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRoutineViewHolder target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textTitle = null;
        target.textTime = null;
    }
}
