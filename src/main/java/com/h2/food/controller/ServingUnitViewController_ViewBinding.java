/*
 * Connects a ServingUnitViewController to its views. ButterKnife.bind builds this binder, which
 * fills the three view fields from the bound layout and routes quantity clicks to the controller;
 * unbind reverses each of those steps.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ServingUnitViewController_ViewBinding implements Unbinder {
  private ServingUnitViewController target;

  private View viewTextQuantity;

  @UiThread
  public ServingUnitViewController_ViewBinding(final ServingUnitViewController target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.text_quantity, "field 'textQuantity' and method 'onTextQuantityClick'");
    target.textQuantity = Utils.castView(view, R.id.text_quantity, "field 'textQuantity'", TextView.class);
    viewTextQuantity = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap reaches onTextQuantityClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTextQuantityClick();
      }
    });
    target.editUnit = Utils.findRequiredViewAsType(source, R.id.edit_unit, "field 'editUnit'", EditText.class);
    target.spinnerUnit = Utils.findRequiredViewAsType(source, R.id.spinner_unit, "field 'spinnerUnit'", AppCompatSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServingUnitViewController target = this.target;
    // Unbinding works only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textQuantity = null;
    target.editUnit = null;
    target.spinnerUnit = null;

    // Dropping the click listener stops later clicks from reaching a controller whose view fields
    // are now null.
    viewTextQuantity.setOnClickListener(null);
    viewTextQuantity = null;
  }
}
