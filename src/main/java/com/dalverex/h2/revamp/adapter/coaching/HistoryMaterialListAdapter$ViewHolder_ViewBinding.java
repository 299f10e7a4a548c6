/*
 * Binds a row holder's materialName field to the TextView with id txt_detected in the row, and
 * clears that field on unbind. unbind nulls its target first, so it can run only once and a second
 * call throws.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class HistoryMaterialListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryMaterialListAdapter.ViewHolder target;

  @UiThread
  public HistoryMaterialListAdapter$ViewHolder_ViewBinding(HistoryMaterialListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a TextView, naming the field in
    // the message.
    target.materialName = Utils.findRequiredViewAsType(source, R.id.txt_detected, "field 'materialName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryMaterialListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialName = null;
  }
}
