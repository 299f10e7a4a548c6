/*
 * Binds the payment form's views to a PaymentInfoFragment and sends taps on its two buttons to the
 * fragment's onClick. inject looks up each view in the source by id, casts it to the field's
 * declared type and stores it on the target. reset clears those fields again. The fields stay null
 * until ButterKnife.inject runs from the fragment's onCreateView.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class PaymentInfoFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.payment.PaymentInfoFragment> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is required, so a layout missing one of these ids fails here with the quoted
   * field name in the message instead of leaving a null field. The text_end_question id is stored
   * as submitPaymentText, and current_paln_name is used as it is spelled in the resources.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.identify_label_text, "field 'identifyLabelText'");
    target.identifyLabelText = finder.castView(view, R.id.identify_label_text, "field 'identifyLabelText'");
    view = finder.findRequiredView(source, R.id.text_end_question, "field 'submitPaymentText'");
    target.submitPaymentText = finder.castView(view, R.id.text_end_question, "field 'submitPaymentText'");
    view = finder.findRequiredView(source, R.id.special_price_text, "field 'specialPriceText'");
    target.specialPriceText = finder.castView(view, R.id.special_price_text, "field 'specialPriceText'");
    view = finder.findRequiredView(source, R.id.final_price, "field 'finalPriceText'");
    target.finalPriceText = finder.castView(view, R.id.final_price, "field 'finalPriceText'");
    view = finder.findRequiredView(source, R.id.current_paln_name, "field 'currentPlanNameText'");
    target.currentPlanNameText = finder.castView(view, R.id.current_paln_name, "field 'currentPlanNameText'");
    view = finder.findRequiredView(source, R.id.final_price_layout, "field 'finalPriceLayout'");
    target.finalPriceLayout = finder.castView(view, R.id.final_price_layout, "field 'finalPriceLayout'");
    view = finder.findRequiredView(source, R.id.identify_edit_text, "field 'identifyEditText'");
    target.identifyEditText = finder.castView(view, R.id.identify_edit_text, "field 'identifyEditText'");
    view = finder.findRequiredView(source, R.id.cover_img_end_question, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.cover_img_end_question, "field 'coverImageView'");
    // Both buttons go to the same target method, and the fragment's onClick tells them apart by
    // view id. The debouncing wrapper filters out rapid repeat taps, so a quick double tap is
    // delivered once.
    view = finder.findRequiredView(source, R.id.apply_code_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight view fields are cleared. The click listeners set in inject stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.identifyLabelText = null;
    target.submitPaymentText = null;
    target.specialPriceText = null;
    target.finalPriceText = null;
    target.currentPlanNameText = null;
    target.finalPriceLayout = null;
    target.identifyEditText = null;
    target.coverImageView = null;
  }
}
