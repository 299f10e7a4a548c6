/*
 * Binds the glucose input and unit label of EditGlucoseFragment by id and clears both fields on
 * reset.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evvezo.android.h2syncapp.R;

/**
 * Each lookup is required, so a layout lacking either id makes inject fail before the fragment
 * uses the fields.
 */
public class EditGlucoseFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.EditGlucoseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.glucose_value_edit_text, "field 'glucoseEditText'");
    target.glucoseEditText = finder.castView(view, R.id.glucose_value_edit_text, "field 'glucoseEditText'");
    view = finder.findRequiredView(source, R.id.glucose_unit, "field 'glucoseUnit'");
    target.glucoseUnit = finder.castView(view, R.id.glucose_unit, "field 'glucoseUnit'");
  }

  /**
   * Nulls both fields; call only once the view will not be used again.
   */
  @Override public void reset(T target) {
    target.glucoseEditText = null;
    target.glucoseUnit = null;
  }
}
