/*
 * Butter Knife binding for FoodServingPickerDialog. The constructor finds each annotated view in
 * the inflated layout and assigns it to the dialog's matching field. unbind clears those fields
 * again.
 */
package com.h2.food.view.custom;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FoodServingPickerDialog_ViewBinding implements Unbinder {
  private FoodServingPickerDialog target;

  /**
   * A missing id or a view of another type throws with the field name in the message, so the
   * layout must contain all seven views.
   */
  @UiThread
  public FoodServingPickerDialog_ViewBinding(FoodServingPickerDialog target, View source) {
    this.target = target;

    target.textFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'textFoodName'", TextView.class);
    target.textFoodServingTip = Utils.findRequiredViewAsType(source, R.id.text_food_serving_tip, "field 'textFoodServingTip'", TextView.class);
    target.pickerLeftValue = Utils.findRequiredViewAsType(source, R.id.picker_left_value, "field 'pickerLeftValue'", NumberPicker.class);
    target.pickerRightValue = Utils.findRequiredViewAsType(source, R.id.picker_right_value, "field 'pickerRightValue'", NumberPicker.class);
    target.textUnit = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'textUnit'", TextView.class);
    target.spinnerFoodUnit = Utils.findRequiredViewAsType(source, R.id.spinner_food_unit, "field 'spinnerFoodUnit'", Spinner.class);
    target.textDecimalSeparator = Utils.findRequiredViewAsType(source, R.id.text_decimal_separator, "field 'textDecimalSeparator'", TextView.class);
  }

  /**
   * Allowed only once, because target is cleared on the first call. Nulling the fields drops the
   * dialog's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FoodServingPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textFoodName = null;
    target.textFoodServingTip = null;
    target.pickerLeftValue = null;
    target.pickerRightValue = null;
    target.textUnit = null;
    target.spinnerFoodUnit = null;
    target.textDecimalSeparator = null;
  }
}
