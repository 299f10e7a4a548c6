/*
 * Binds the views of an EditWeightFragment into its fields. inject looks up the weight and
 * body-fat edit texts and the weight unit label by resource id, then casts each into the matching
 * field. reset nulls the same three fields. ButterKnife.inject in the fragment triggers inject,
 * and each description string appears in the error raised when that required view is missing.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class EditWeightFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.EditWeightFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weight_value_edit_text, "field 'weightEditText'");
    target.weightEditText = finder.castView(view, R.id.weight_value_edit_text, "field 'weightEditText'");
    view = finder.findRequiredView(source, R.id.body_fat_value_edit_text, "field 'bodyFatEditText'");
    target.bodyFatEditText = finder.castView(view, R.id.body_fat_value_edit_text, "field 'bodyFatEditText'");
    view = finder.findRequiredView(source, R.id.weight_unit, "field 'weightUnitText'");
    target.weightUnitText = finder.castView(view, R.id.weight_unit, "field 'weightUnitText'");
  }

  @Override public void reset(T target) {
    target.weightEditText = null;
    target.bodyFatEditText = null;
    target.weightUnitText = null;
  }
}
