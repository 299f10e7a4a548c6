/*
 * Attaches the content and description TextViews of a DialogStringsAdapter$ViewHolder from a row
 * by id, and sets both back to null in reset.
 */
package com.dalverex.h2.revamp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DialogStringsAdapter$ViewHolder$$ViewInjector<T extends DialogStringsAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing either id fails here rather than leaving a
    // field null for later binding.
    view = finder.findRequiredView(source, R.id.content_text_view, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.content_text_view, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.description_text_view, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description_text_view, "field 'descriptionTextView'");
  }

  @Override public void reset(T target) {
    target.contentTextView = null;
    target.descriptionTextView = null;
  }
}
