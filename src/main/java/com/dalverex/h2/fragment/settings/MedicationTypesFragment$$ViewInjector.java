/*
 * Binds the insulin, oral and custom option layouts of MedicationTypesFragment from a layout
 * source into its fields. Each required view is found, then cast, with the field name used in the
 * missing-view error. reset nulls all three fields.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class MedicationTypesFragment$$ViewInjector<T extends MedicationTypesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_medication_types_insulin, "field 'insulinOption'");
    target.insulinOption = finder.castView(view, R.id.layout_medication_types_insulin, "field 'insulinOption'");
    view = finder.findRequiredView(source, R.id.layout_medication_types_oral, "field 'oralOption'");
    target.oralOption = finder.castView(view, R.id.layout_medication_types_oral, "field 'oralOption'");
    view = finder.findRequiredView(source, R.id.layout_medication_types_custom, "field 'customOption'");
    target.customOption = finder.castView(view, R.id.layout_medication_types_custom, "field 'customOption'");
  }

  @Override public void reset(T target) {
    target.insulinOption = null;
    target.oralOption = null;
    target.customOption = null;
  }
}
