/*
 * Fills MacronutrientViewController's three percent view fields from the source tree, and fails if
 * an id is missing or the view has another type. It wires no clicks, so unbind only nulls the
 * fields. unbind clears the target first, so a second call throws.
 */
package com.h2.food.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h2.food.view.custom.CirclePercentView;
import com.evvezo.android.h2syncapp.R;

public class MacronutrientViewController_ViewBinding implements Unbinder {
  private MacronutrientViewController target;

  @UiThread
  public MacronutrientViewController_ViewBinding(MacronutrientViewController target,
      View source) {
    this.target = target;

    target.carbsPercentView = Utils.findRequiredViewAsType(source, R.id.view_carbs, "field 'carbsPercentView'", CirclePercentView.class);
    target.proteinPercentView = Utils.findRequiredViewAsType(source, R.id.view_protein, "field 'proteinPercentView'", CirclePercentView.class);
    target.fatPercentView = Utils.findRequiredViewAsType(source, R.id.view_fat, "field 'fatPercentView'", CirclePercentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MacronutrientViewController target = this.target;
    // A repeated unbind throws here, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carbsPercentView = null;
    target.proteinPercentView = null;
    target.fatPercentView = null;
  }
}
