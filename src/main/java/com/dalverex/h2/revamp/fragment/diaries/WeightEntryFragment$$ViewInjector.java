/*
 * Binds the seven view fields of WeightEntryFragment from an inflated layout, and routes taps on
 * the change-unit text to the fragment's onClick through a debounced listener. reset clears the
 * same seven fields.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class WeightEntryFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.WeightEntryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first finds the view by id in source, then casts it to the field's
    // declared type. The quoted string names the field in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.h2_custom_keyboard, "field 'customH2Keyboard'");
    target.customH2Keyboard = finder.castView(view, R.id.h2_custom_keyboard, "field 'customH2Keyboard'");
    view = finder.findRequiredView(source, R.id.weight_layout, "field 'weightLayout'");
    target.weightLayout = finder.castView(view, R.id.weight_layout, "field 'weightLayout'");
    view = finder.findRequiredView(source, R.id.weight_value_edit, "field 'weightEditText'");
    target.weightEditText = finder.castView(view, R.id.weight_value_edit, "field 'weightEditText'");
    view = finder.findRequiredView(source, R.id.weight_unit, "field 'weightUnitText'");
    target.weightUnitText = finder.castView(view, R.id.weight_unit, "field 'weightUnitText'");
    view = finder.findRequiredView(source, R.id.body_fat_layout, "field 'bodyFatLayout'");
    target.bodyFatLayout = finder.castView(view, R.id.body_fat_layout, "field 'bodyFatLayout'");
    view = finder.findRequiredView(source, R.id.body_fat_value_edit, "field 'bodyFatValueEdit'");
    target.bodyFatValueEdit = finder.castView(view, R.id.body_fat_value_edit, "field 'bodyFatValueEdit'");
    view = finder.findRequiredView(source, R.id.change_unit_text, "field 'changeUnitText' and method 'onClick'");
    target.changeUnitText = finder.castView(view, R.id.change_unit_text, "field 'changeUnitText'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on the unit text
    // opens only one dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * This clears only the fields that inject assigned. The click listener on the change-unit view
   * is not removed here.
   */
  @Override public void reset(T target) {
    target.customH2Keyboard = null;
    target.weightLayout = null;
    target.weightEditText = null;
    target.weightUnitText = null;
    target.bodyFatLayout = null;
    target.bodyFatValueEdit = null;
    target.changeUnitText = null;
  }
}
