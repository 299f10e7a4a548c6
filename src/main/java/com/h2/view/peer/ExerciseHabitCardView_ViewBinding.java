/*
 * Connects an ExerciseHabitCardView to its empty-state label and its exercise list recycler view,
 * and releases both on unbind. Each lookup fails with an exception that names the field if the id
 * is absent or the view has another type.
 */
package com.h2.view.peer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ExerciseHabitCardView_ViewBinding implements Unbinder {
  private ExerciseHabitCardView target;

  @UiThread
  public ExerciseHabitCardView_ViewBinding(ExerciseHabitCardView target, View source) {
    this.target = target;

    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    target.mExerciseListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exercise_list, "field 'mExerciseListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseHabitCardView target = this.target;
    // The guard makes a second unbind throw instead of clearing an already released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTextView = null;
    target.mExerciseListRecyclerView = null;
  }
}
