/*
 * Binds InsulinTypeAdapter$GroupViewHolder.groupText to the TextView with id medicine_group_title
 * in a group row, failing with an error naming the field when that view is missing or mistyped;
 * reset clears it.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class InsulinTypeAdapter$GroupViewHolder$$ViewInjector<T extends InsulinTypeAdapter$GroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.groupText = (TextView) finder.castView(finder.findRequiredView(source, R.id.medicine_group_title, "field 'groupText'"), R.id.medicine_group_title, "field 'groupText'");
  }

  @Override public void reset(T target) {
    target.groupText = null;
  }
}
