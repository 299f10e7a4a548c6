/*
 * Binds the name TextView and the check ImageView of an insulin item row to
 * InsulinTypeAdapter$ItemViewHolder. It fails with an error naming the field when either id is
 * missing or has the wrong type, and reset nulls both so the holder drops its view references.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class InsulinTypeAdapter$ItemViewHolder$$ViewInjector<T extends InsulinTypeAdapter$ItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.itemText = (TextView) finder.castView(finder.findRequiredView(source, R.id.medicine_text, "field 'itemText'"), R.id.medicine_text, "field 'itemText'");
    target.checkImage = (ImageView) finder.castView(finder.findRequiredView(source, R.id.medicine_image_check, "field 'checkImage'"), R.id.medicine_image_check, "field 'checkImage'");
  }

  @Override public void reset(T target) {
    target.itemText = null;
    target.checkImage = null;
  }
}
