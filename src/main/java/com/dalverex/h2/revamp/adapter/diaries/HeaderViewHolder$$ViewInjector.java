/*
 * Connects a HeaderViewHolder to its header view for ButterKnife.inject. inject looks up
 * header_text in the source, fails if the view is absent or cannot be cast to the field's type,
 * and stores it; reset clears the field.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class HeaderViewHolder$$ViewInjector<T extends HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_text, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.header_text, "field 'headerText'");
  }

  @Override public void reset(T target) {
    target.headerText = null;
  }
}
