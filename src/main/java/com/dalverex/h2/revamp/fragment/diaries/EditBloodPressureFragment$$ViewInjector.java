/*
 * Binds the three CustomEditText fields of EditBloodPressureFragment to their views with
 * ButterKnife. inject looks up each view by resource id in the source and casts it, and reset sets
 * the same fields back to null so the fragment stops holding the views.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public class EditBloodPressureFragment$$ViewInjector<T extends EditBloodPressureFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is missing from the source, and the quoted string names the
    // field in that error. castView fails in the same way if the view is not a CustomEditText.
    target.systolicEditText = (CustomEditText) finder.castView(finder.findRequiredView(source, R.id.systolic_value_edit_text, "field 'systolicEditText'"), R.id.systolic_value_edit_text, "field 'systolicEditText'");
    target.diastolicEditText = (CustomEditText) finder.castView(finder.findRequiredView(source, R.id.diastolic_value_edit_text, "field 'diastolicEditText'"), R.id.diastolic_value_edit_text, "field 'diastolicEditText'");
    target.pulseEditText = (CustomEditText) finder.castView(finder.findRequiredView(source, R.id.pulse_value_edit_text, "field 'pulseEditText'"), R.id.pulse_value_edit_text, "field 'pulseEditText'");
  }

  /**
   * Reverses inject field by field; after this call the fragment must not touch the three fields
   * until it is injected again.
   */
  @Override public void reset(T target) {
    target.systolicEditText = null;
    target.diastolicEditText = null;
    target.pulseEditText = null;
  }
}
