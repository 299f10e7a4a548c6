/*
 * Finds the header TextView of a SubscriptionAdapter.HeaderViewHolder by id, and fails if it is
 * missing or of another type. unbind clears the field. A second unbind throws, because the first
 * one sets the target to null.
 */
package com.dalverex.h2.revamp.adapter.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class SubscriptionAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.HeaderViewHolder target;

  @UiThread
  public SubscriptionAdapter$HeaderViewHolder_ViewBinding(SubscriptionAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
