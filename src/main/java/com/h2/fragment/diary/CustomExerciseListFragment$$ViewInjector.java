/*
 * Binds the list view of a CustomExerciseListFragment into its field and sends clicks on the
 * new-exercise layout to target.onClick. reset clears only the list field, because the clickable
 * layout is not stored.
 */
package com.h2.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class CustomExerciseListFragment$$ViewInjector<T extends com.h2.fragment.diary.CustomExerciseListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.list_view_custom_exercises, "field 'customExercisesListView'");
    target.customExercisesListView = finder.castView(view, R.id.list_view_custom_exercises, "field 'customExercisesListView'");
    view = finder.findRequiredView(source, R.id.layout_new_custom_exercise, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.customExercisesListView = null;
  }
}
