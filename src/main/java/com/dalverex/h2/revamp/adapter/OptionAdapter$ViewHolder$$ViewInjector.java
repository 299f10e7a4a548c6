/*
 * Links OptionAdapter$ViewHolder.optionText to the R.id.option_text view of a row and clears it on
 * reset; the lookup is required, so a layout without that id fails at inject.
 */
package com.dalverex.h2.revamp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class OptionAdapter$ViewHolder$$ViewInjector<T extends OptionAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option_text, "field 'optionText'");
    target.optionText = finder.castView(view, R.id.option_text, "field 'optionText'");
  }

  @Override public void reset(T target) {
    target.optionText = null;
  }
}
