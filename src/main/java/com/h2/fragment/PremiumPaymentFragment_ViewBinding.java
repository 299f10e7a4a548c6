package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

/**
 * Binds the four text views of the payment screen into a PremiumPaymentFragment and sends taps on
 * the back and purchase buttons to its onClick, which tells them apart by view id. The constructor
 * does all the lookups, and unbind reverses them. A second unbind throws because target is already
 * null.
 */
public class PremiumPaymentFragment_ViewBinding implements Unbinder {
  private PremiumPaymentFragment target;

  private View viewBack;

  private View viewPurchaseButton;

  @UiThread
  public PremiumPaymentFragment_ViewBinding(final PremiumPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_premium_description, "field 'mDescriptionTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTextView'", TextView.class);
    target.mPremiumEndDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_premium_end_date_hint, "field 'mPremiumEndDateTextView'", TextView.class);
    // Both buttons are bound only for clicks, so the fragment has no fields for them; the views
    // are kept here just so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_purchase, "method 'onClick'");
    viewPurchaseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTextView = null;
    target.mDescriptionTextView = null;
    target.mPriceTextView = null;
    target.mPremiumEndDateTextView = null;

    // Clearing the listeners drops the anonymous classes holding the fragment, so the views no
    // longer keep it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPurchaseButton.setOnClickListener(null);
    viewPurchaseButton = null;
  }
}
