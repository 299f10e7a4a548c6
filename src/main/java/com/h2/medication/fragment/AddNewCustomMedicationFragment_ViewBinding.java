/*
 * Binds the fragment's toolbar from the inflated layout and clears it on unbind.
 * findRequiredViewAsType fails if R.id.toolbar is missing or is another view type.
 */
package com.h2.medication.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class AddNewCustomMedicationFragment_ViewBinding implements Unbinder {
  private AddNewCustomMedicationFragment target;

  @UiThread
  public AddNewCustomMedicationFragment_ViewBinding(AddNewCustomMedicationFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewCustomMedicationFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
