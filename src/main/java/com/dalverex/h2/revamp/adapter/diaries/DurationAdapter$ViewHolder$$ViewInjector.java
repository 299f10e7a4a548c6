/*
 * Binds DurationAdapter$ViewHolder.durationText to the TextView with id option_text, failing with
 * an error naming the field if that view is missing or mistyped; reset clears the reference.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DurationAdapter$ViewHolder$$ViewInjector<T extends DurationAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.durationText = (TextView) finder.castView(finder.findRequiredView(source, R.id.option_text, "field 'durationText'"), R.id.option_text, "field 'durationText'");
  }

  @Override public void reset(T target) {
    target.durationText = null;
  }
}
