/*
 * Binds InsulinViewController's recyclerView field to the view with id recycler_view_medicine
 * under the given root, and clears it again in unbind.
 */
package com.h2.medication.viewcontroller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class InsulinViewController_ViewBinding implements Unbinder {
  private InsulinViewController target;

  @UiThread
  public InsulinViewController_ViewBinding(InsulinViewController target, View source) {
    this.target = target;

    // Fails if no view with that id exists or if it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_medicine, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsulinViewController target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
