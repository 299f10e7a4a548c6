/*
 * Binds the views of an ExerciseTypeFragment into its fields. inject finds and casts the exercise
 * grid, duration layout, scroll view and duration text by resource id, and reset nulls those four
 * fields.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class ExerciseTypeFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.ExerciseTypeFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exercise_grid_view, "field 'exerciseGridView'");
    target.exerciseGridView = finder.castView(view, R.id.exercise_grid_view, "field 'exerciseGridView'");
    view = finder.findRequiredView(source, R.id.duration_layout, "field 'exerciseDurationLayout' and method 'onClick'");
    target.exerciseDurationLayout = finder.castView(view, R.id.duration_layout, "field 'exerciseDurationLayout'");
    // The duration layout also gets a click listener built from this injector and the target. This
    // is the binding for the fragment's onClick method named in the description string above.
    view.setOnClickListener(new ExerciseDurationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.exercise_scroll_view, "field 'exerciseScrollView'");
    target.exerciseScrollView = finder.castView(view, R.id.exercise_scroll_view, "field 'exerciseScrollView'");
    view = finder.findRequiredView(source, R.id.exercise_duration_text, "field 'durationText'");
    target.durationText = finder.castView(view, R.id.exercise_duration_text, "field 'durationText'");
  }

  @Override public void reset(T target) {
    target.exerciseGridView = null;
    target.exerciseDurationLayout = null;
    target.exerciseScrollView = null;
    target.durationText = null;
  }
}
