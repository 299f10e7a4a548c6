/*
 * Binds a header holder's courseName field to the TextView with id textview in the row, and clears
 * that field on unbind. unbind nulls its target first, so it can run only once and a second call
 * throws.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class HistoryMaterialListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private HistoryMaterialListAdapter.HeaderViewHolder target;

  @UiThread
  public HistoryMaterialListAdapter$HeaderViewHolder_ViewBinding(
      HistoryMaterialListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a TextView, naming the field in
    // the message.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.textview, "field 'courseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryMaterialListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
  }
}
