/*
 * Fills the courseName field of a HistoryMaterilListAdapter$HeaderViewHolder with the
 * R.id.textview view of a header row and nulls it on reset; a header layout lacking that id fails
 * at inject.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class HistoryMaterilListAdapter$HeaderViewHolder$$ViewInjector<T extends HistoryMaterilListAdapter$HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.textview, "field 'courseName'");
  }

  @Override public void reset(T target) {
    target.courseName = null;
  }
}
