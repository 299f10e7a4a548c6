/*
 * Binds the diary entry screen's views into a DiaryEntryFragment target. inject looks up each view
 * by resource id and casts it into the matching field. It also attaches click listeners that
 * forward to the target's methods, and reset sets the stored fields back to null.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DiaryEntryFragment$$ViewInjector<T extends DiaryEntryFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every listed
        // view must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.glucose_value_edit, "field 'glucoseVlaue'");
        target.glucoseVlaue = finder.castView(view, R.id.glucose_value_edit, "field 'glucoseVlaue'");
        view = finder.findRequiredView(source, R.id.glucose_unit, "field 'glucoseUnit'");
        target.glucoseUnit = finder.castView(view, R.id.glucose_unit, "field 'glucoseUnit'");
        view = finder.findRequiredView(source, R.id.change_unit_text, "field 'chageUnitText' and method 'showUnitSettingDialog'");
        target.chageUnitText = finder.castView(view, R.id.change_unit_text, "field 'chageUnitText'");
        // The change_unit_text view is both a stored field and a click source, so it gets a field
        // assignment and a listener that calls the target captured at injection.
        view.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override public void onClick(
              android.view.View p0
            ) {
              target.showUnitSettingDialog();
            }
          });
        // This view only forwards clicks to syncWithCable and is not kept in any field.
        view = finder.findRequiredView(source, R.id.cable_sync_button_layout, "method 'syncWithCable'");
        view.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override public void onClick(
              android.view.View p0
            ) {
              target.syncWithCable();
            }
          });
      }

  /**
   * Only the stored field references are cleared; the listeners already set on the views stay
   * attached.
   */
  @Override public void reset(T target) {
    target.glucoseVlaue = null;
    target.glucoseUnit = null;
    target.chageUnitText = null;
  }
}
