/*
 * Sets materialName of a HistoryMaterilListAdapter$ViewHolder to the R.id.txt_detected view of a
 * material row and nulls it on reset; the lookup is required, so a missing id fails at inject.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class HistoryMaterilListAdapter$ViewHolder$$ViewInjector<T extends HistoryMaterilListAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_detected, "field 'materialName'");
    target.materialName = finder.castView(view, R.id.txt_detected, "field 'materialName'");
  }

  @Override public void reset(T target) {
    target.materialName = null;
  }
}
