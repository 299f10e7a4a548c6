/*
 * Binds the views of the double picker layout to the fragment's fields and routes the cancel and
 * complete taps to its onClick. inject runs on the inflated layout, looking up each id in source
 * and casting the view to the field's type. reset nulls the view fields so the fragment no longer
 * holds the old views.
 */
package com.h2.customview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class DoublePickerDialogFragment$$ViewInjector<T extends com.h2.customview.DoublePickerDialogFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error; castView likewise fails when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.pick_header_text, "field 'pickHeaderTextView'");
    target.pickHeaderTextView = finder.castView(view, R.id.pick_header_text, "field 'pickHeaderTextView'");
    view = finder.findRequiredView(source, R.id.sub_header_text, "field 'subHeaderTextView'");
    target.subHeaderTextView = finder.castView(view, R.id.sub_header_text, "field 'subHeaderTextView'");
    view = finder.findRequiredView(source, R.id.sub_header_bottom_divider, "field 'subHeaderBottomDivider'");
    // The divider field is a plain View, so it is assigned without a cast.
    target.subHeaderBottomDivider = view;
    view = finder.findRequiredView(source, R.id.number_picker_left, "field 'leftPicker'");
    target.leftPicker = finder.castView(view, R.id.number_picker_left, "field 'leftPicker'");
    view = finder.findRequiredView(source, R.id.left_picker_unit, "field 'leftPickerUnitTextView'");
    target.leftPickerUnitTextView = finder.castView(view, R.id.left_picker_unit, "field 'leftPickerUnitTextView'");
    view = finder.findRequiredView(source, R.id.number_picker_right, "field 'rightPicker'");
    target.rightPicker = finder.castView(view, R.id.number_picker_right, "field 'rightPicker'");
    view = finder.findRequiredView(source, R.id.right_picker_unit, "field 'rightPickerUnitTextView'");
    target.rightPickerUnitTextView = finder.castView(view, R.id.right_picker_unit, "field 'rightPickerUnitTextView'");
    view = finder.findRequiredView(source, R.id.text_view_cancel, "method 'onClick'");
    // The debouncing listener drops a tap that follows an accepted tap too closely, so a quick
    // double tap cannot report the result twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both buttons share the single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.text_view_complete, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Only the fields are nulled; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.pickHeaderTextView = null;
    target.subHeaderTextView = null;
    target.subHeaderBottomDivider = null;
    target.leftPicker = null;
    target.leftPickerUnitTextView = null;
    target.rightPicker = null;
    target.rightPickerUnitTextView = null;
  }
}
