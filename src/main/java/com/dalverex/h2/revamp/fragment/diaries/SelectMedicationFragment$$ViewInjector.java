/*
 * Binds the views of an inflated medication-selection layout to fields of a
 * SelectMedicationFragment, and routes taps on the add/remove medication control to the fragment's
 * onClick. inject looks up each required id in the source, casts it to the field's type and
 * assigns it. reset sets all eleven of those fields back to null.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class SelectMedicationFragment$$ViewInjector<T extends SelectMedicationFragment> implements Injector<T> {
  /**
   * Each pair of calls looks up a required view and then casts it. The quoted description names
   * the field, so a missing or mistyped view in the layout fails with a message that points to
   * that field.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insulin_layout, "field 'insulinLayout'");
    target.insulinLayout = finder.castView(view, R.id.insulin_layout, "field 'insulinLayout'");
    view = finder.findRequiredView(source, R.id.oral_layout, "field 'oralLayout'");
    target.oralLayout = finder.castView(view, R.id.oral_layout, "field 'oralLayout'");
    view = finder.findRequiredView(source, R.id.insulin_listview, "field 'insulinListview'");
    target.insulinListview = finder.castView(view, R.id.insulin_listview, "field 'insulinListview'");
    view = finder.findRequiredView(source, R.id.oral_listview, "field 'oralListview'");
    target.oralListview = finder.castView(view, R.id.oral_listview, "field 'oralListview'");
    view = finder.findRequiredView(source, R.id.custom_listview, "field 'customListview'");
    target.customListview = finder.castView(view, R.id.custom_listview, "field 'customListview'");
    view = finder.findRequiredView(source, R.id.custom_layout, "field 'customLayout'");
    target.customLayout = finder.castView(view, R.id.custom_layout, "field 'customLayout'");
    view = finder.findRequiredView(source, R.id.add_new_custom_layout, "field 'addNewCustomLayout'");
    target.addNewCustomLayout = finder.castView(view, R.id.add_new_custom_layout, "field 'addNewCustomLayout'");
    // This view is both a field and a click target, so its description names the method too, and
    // the listener is attached right after the cast.
    view = finder.findRequiredView(source, R.id.add_remove_medication, "field 'addMedicationText' and method 'onClick'");
    target.addMedicationText = finder.castView(view, R.id.add_remove_medication, "field 'addMedicationText'");
    // DebouncingOnClickListener drops a tap that comes too soon after another, so a quick double
    // tap opens the type dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.carbs_label, "field 'carbsLabelText'");
    target.carbsLabelText = finder.castView(view, R.id.carbs_label, "field 'carbsLabelText'");
    view = finder.findRequiredView(source, R.id.carbs_unit_text, "field 'carbsUnitText'");
    target.carbsUnitText = finder.castView(view, R.id.carbs_unit_text, "field 'carbsUnitText'");
    view = finder.findRequiredView(source, R.id.carbs_value_edit_text, "field 'carbsEditText'");
    target.carbsEditText = finder.castView(view, R.id.carbs_value_edit_text, "field 'carbsEditText'");
  }

  /**
   * Only the field references are cleared. The click listener set in inject stays on the view
   * itself.
   */
  @Override public void reset(T target) {
    target.insulinLayout = null;
    target.oralLayout = null;
    target.insulinListview = null;
    target.oralListview = null;
    target.customListview = null;
    target.customLayout = null;
    target.addNewCustomLayout = null;
    target.addMedicationText = null;
    target.carbsLabelText = null;
    target.carbsUnitText = null;
    target.carbsEditText = null;
  }
}
