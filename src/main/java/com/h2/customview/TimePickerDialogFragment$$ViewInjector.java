/*
 * Binds the time picker layout's header, hour and minute wheels and cancel label to the fragment's
 * fields, and routes the cancel and complete taps to its onClick. inject runs on the inflated
 * layout, and reset clears the four fields.
 */
package com.h2.customview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class TimePickerDialogFragment$$ViewInjector<T extends com.h2.customview.TimePickerDialogFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pick_header_text, "field 'pickHeaderTextView'");
    target.pickHeaderTextView = finder.castView(view, R.id.pick_header_text, "field 'pickHeaderTextView'");
    view = finder.findRequiredView(source, R.id.number_picker_hr, "field 'hrPicker'");
    target.hrPicker = finder.castView(view, R.id.number_picker_hr, "field 'hrPicker'");
    // The id is spelled number_pciker_min and must match the layout exactly.
    view = finder.findRequiredView(source, R.id.number_pciker_min, "field 'minPicker'");
    target.minPicker = finder.castView(view, R.id.number_pciker_min, "field 'minPicker'");
    // The cancel view is both a bound field and a click target, so one lookup serves both uses,
    // and the description names both in the error when it is missing.
    view = finder.findRequiredView(source, R.id.text_view_cancel, "field 'cancelButton' and method 'onClick'");
    target.cancelButton = finder.castView(view, R.id.text_view_cancel, "field 'cancelButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Complete is only a click target; no field holds it.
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
   * The click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.pickHeaderTextView = null;
    target.hrPicker = null;
    target.minPicker = null;
    target.cancelButton = null;
  }
}
