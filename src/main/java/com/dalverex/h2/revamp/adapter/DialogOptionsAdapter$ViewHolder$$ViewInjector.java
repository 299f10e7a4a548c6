/*
 * Looks up the option label view of a DialogOptionsAdapter$ViewHolder by id in a row view and
 * stores it, failing if the row lacks that id; reset sets the field back to null.
 */
package com.dalverex.h2.revamp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DialogOptionsAdapter$ViewHolder$$ViewInjector<T extends DialogOptionsAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option_text, "field 'optionText'");
    target.optionText = finder.castView(view, R.id.option_text, "field 'optionText'");
  }

  @Override public void reset(T target) {
    target.optionText = null;
  }
}
