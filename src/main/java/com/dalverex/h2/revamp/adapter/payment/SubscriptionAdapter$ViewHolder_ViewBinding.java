/*
 * Connects the seven views of a SubscriptionAdapter.ViewHolder to a row layout: the payment info
 * layout and six text views. Each view is found by id and expected class; the quoted field name is
 * reported if a lookup fails. unbind clears every field and throws if called again.
 */
package com.dalverex.h2.revamp.adapter.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class SubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.ViewHolder target;

  @UiThread
  public SubscriptionAdapter$ViewHolder_ViewBinding(SubscriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Several field names differ from their ids, e.g. paidTextView reads text_monthly_cost and
    // paidDateTextView reads text_next_billing_date, so match by id when changing the layout.
    target.paymentInPayout = Utils.findRequiredViewAsType(source, R.id.payment_info_layout, "field 'paymentInPayout'", LinearLayout.class);
    target.coacherTextView = Utils.findRequiredViewAsType(source, R.id.text_coacher, "field 'coacherTextView'", TextView.class);
    target.planTextView = Utils.findRequiredViewAsType(source, R.id.text_plan, "field 'planTextView'", TextView.class);
    target.paidTextView = Utils.findRequiredViewAsType(source, R.id.text_monthly_cost, "field 'paidTextView'", TextView.class);
    target.paidDateTextView = Utils.findRequiredViewAsType(source, R.id.text_next_billing_date, "field 'paidDateTextView'", TextView.class);
    target.column1TitleText = Utils.findRequiredViewAsType(source, R.id.column1_title, "field 'column1TitleText'", TextView.class);
    target.column2TitleText = Utils.findRequiredViewAsType(source, R.id.column2_title, "field 'column2TitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentInPayout = null;
    target.coacherTextView = null;
    target.planTextView = null;
    target.paidTextView = null;
    target.paidDateTextView = null;
    target.column1TitleText = null;
    target.column2TitleText = null;
  }
}
