/*
 * Binds CustomViewController's recyclerView field to the required view recycler_view_medicine and
 * fails at construction if it is absent. unbind nulls the field and throws if called a second
 * time.
 */
package com.h2.medication.viewcontroller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class CustomViewController_ViewBinding implements Unbinder {
  private CustomViewController target;

  @UiThread
  public CustomViewController_ViewBinding(CustomViewController target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_medicine, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomViewController target = this.target;
    // A cleared target marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
