/*
 * Binds the type picker's toolbar and RecyclerView from the layout, and nulls both fields on
 * unbind. Binding fails with a message naming the field if either ID is missing or has the wrong
 * view type.
 */
package com.h2.medication.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class SelectCustomMedicationTypeFragment_ViewBinding implements Unbinder {
  private SelectCustomMedicationTypeFragment target;

  @UiThread
  public SelectCustomMedicationTypeFragment_ViewBinding(
      SelectCustomMedicationTypeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_medication_type, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCustomMedicationTypeFragment target = this.target;
    // A repeated unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
