/*
 * Fills the controller's recyclerView field from the given root, failing if that id is missing or
 * not a RecyclerView, and clears the field again on unbind.
 */
package com.h2.routine.viewcontroller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DailyRoutineViewController_ViewBinding implements Unbinder {
    private DailyRoutineViewController target;

    @UiThread
    public DailyRoutineViewController_ViewBinding(DailyRoutineViewController target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_daily_routine, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRoutineViewController target = this.target;
        // Unbind works once; calling it again throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
