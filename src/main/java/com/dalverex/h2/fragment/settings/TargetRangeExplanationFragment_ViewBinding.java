/*
 * Looks up sixteen views in the fragment's layout by id and stores them in the fragment's fields,
 * so the fragment can fill in range values, units and text without its own lookups. The
 * constructor does all the binding at once. unbind() later clears every one of those fields. The
 * two calls must happen in that order, and unbind() may run only once per binding.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class TargetRangeExplanationFragment_ViewBinding implements Unbinder {
  /**
   * Which fragment the views were written into; set to null by unbind(), and that null is what
   * marks the bindings as cleared.
   */
  private TargetRangeExplanationFragment target;

  /**
   * source must be the root of the inflated layout holding every id below; ButterKnife's
   * findRequiredViewAsType throws if an id is absent or the view is not the requested class, and
   * the quoted field name goes into that error message.
   */
  @UiThread
  public TargetRangeExplanationFragment_ViewBinding(TargetRangeExplanationFragment target,
      View source) {
    this.target = target;

    target.lowText = Utils.findRequiredViewAsType(source, R.id.low_value, "field 'lowText'", TextView.class);
    target.normalText = Utils.findRequiredViewAsType(source, R.id.normal_value, "field 'normalText'", TextView.class);
    target.highText = Utils.findRequiredViewAsType(source, R.id.high_value, "field 'highText'", TextView.class);
    // The three blood pressure rows are bound as LinearLayout, so the layout must declare those
    // ids as LinearLayout or a subclass, or binding fails.
    target.lowBpLayout = Utils.findRequiredViewAsType(source, R.id.low_blood_pressure_layout, "field 'lowBpLayout'", LinearLayout.class);
    target.normalBpLayout = Utils.findRequiredViewAsType(source, R.id.normal_blood_pressure_layout, "field 'normalBpLayout'", LinearLayout.class);
    target.highBpLayout = Utils.findRequiredViewAsType(source, R.id.high_blood_pressure_layout, "field 'highBpLayout'", LinearLayout.class);
    // Six systolic and diastolic value views follow, two for each of the low, normal and high
    // rows.
    target.lowSystolicText = Utils.findRequiredViewAsType(source, R.id.low_systolic_value, "field 'lowSystolicText'", TextView.class);
    target.lowDiastolicText = Utils.findRequiredViewAsType(source, R.id.low_diastolic_value, "field 'lowDiastolicText'", TextView.class);
    target.normalSystolicText = Utils.findRequiredViewAsType(source, R.id.normal_systolic_value, "field 'normalSystolicText'", TextView.class);
    target.normalDiastolicText = Utils.findRequiredViewAsType(source, R.id.normal_diastolic_value, "field 'normalDiastolicText'", TextView.class);
    target.highSystolicText = Utils.findRequiredViewAsType(source, R.id.high_systolic_value, "field 'highSystolicText'", TextView.class);
    target.highDiastolicText = Utils.findRequiredViewAsType(source, R.id.high_diastolic_value, "field 'highDiastolicText'", TextView.class);
    target.lowUnitText = Utils.findRequiredViewAsType(source, R.id.low_unit, "field 'lowUnitText'", TextView.class);
    target.normalUnitText = Utils.findRequiredViewAsType(source, R.id.normal_unit, "field 'normalUnitText'", TextView.class);
    target.highUnitlText = Utils.findRequiredViewAsType(source, R.id.high_unit, "field 'highUnitlText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetRangeExplanationFragment target = this.target;
    // A second unbind() fails loudly instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's references to the views, so the views can be
    // collected once the fragment's view is destroyed.
    target.lowText = null;
    target.normalText = null;
    target.highText = null;
    target.lowBpLayout = null;
    target.normalBpLayout = null;
    target.highBpLayout = null;
    target.lowSystolicText = null;
    target.lowDiastolicText = null;
    target.normalSystolicText = null;
    target.normalDiastolicText = null;
    target.highSystolicText = null;
    target.highDiastolicText = null;
    target.lowUnitText = null;
    target.normalUnitText = null;
    target.highUnitlText = null;
    target.contentText = null;
  }
}
