/*
 * Connects a CoachingPaymentFragment to its layout. The constructor finds each required view under
 * the source root, casts it into the matching fragment field, and attaches a debounced click
 * listener to nine of those views. Each of those listeners forwards to the fragment's single
 * onClick(View) method. The clickable views are also kept in private fields here, so unbind can
 * still reach them after the fragment fields are nulled, including the duration layout, which has
 * no fragment field. unbind may run only once; afterwards the fragment fields are null and each
 * stored view's listener has been removed.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.coaching.CustomCreditCardField;
import com.evvezo.android.h2syncapp.R;

public class CoachingPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks the binding as
   * already cleared.
   */
  private CoachingPaymentFragment target;

  /**
   * These nine views are kept only so unbind can detach their click listeners; each is the same
   * object as the matching fragment field, where such a field exists.
   */
  private View discountCodeLayoutView;

  private View discountQuestionView;

  private View editCardView;

  private View cancelEditCardView;

  private View saveCardView;

  private View serviceTermView;

  private View haveReadView;

  private View completeButtonView;

  private View durationLayoutView;

  @UiThread
  public CoachingPaymentFragment_ViewBinding(final CoachingPaymentFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: it is looked up once with
    // findRequiredView, then cast for the field and kept for unbinding.
    View view;
    // findRequiredViewAsType throws an exception that names the quoted field if the id is missing
    // from the layout or the view has another type, so a layout change fails here at bind time
    // rather than as a null later.
    target.paymentScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview_coaching_payment, "field 'paymentScrollview'", ScrollView.class);
    target.coachingNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_coaching_name, "field 'coachingNameTextView'", TextView.class);
    target.refundTipTextView = Utils.findRequiredViewAsType(source, R.id.textview_refund_tip, "field 'refundTipTextView'", TextView.class);
    target.coachingPriceAndDurationTextView = Utils.findRequiredViewAsType(source, R.id.textview_coaching_duration_price, "field 'coachingPriceAndDurationTextView'", TextView.class);
    target.nameActionSheetImage = Utils.findRequiredViewAsType(source, R.id.img_action_sheet_name, "field 'nameActionSheetImage'", ImageView.class);
    // The description names both the field and onClick, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.layout_coaching_discount_code, "field 'discountCodeLayout' and method 'onClick'");
    target.discountCodeLayout = Utils.castView(view, R.id.layout_coaching_discount_code, "field 'discountCodeLayout'", RelativeLayout.class);
    discountCodeLayoutView = view;
    // The debounced listener drops a click that arrives before the previous debounced click has
    // been handled, so a fast double tap does not run onClick twice. Every listener passes the
    // tapped view p0 to the same onClick, and that view is the only thing that tells the nine
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coachingDiscountCodeTextView = Utils.findRequiredViewAsType(source, R.id.textview_discount_code, "field 'coachingDiscountCodeTextView'", TextView.class);
    target.discountedPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_discounted_price, "field 'discountedPriceLayout'", LinearLayout.class);
    target.coachingDiscountedPriceTextView = Utils.findRequiredViewAsType(source, R.id.textview_discounted_price, "field 'coachingDiscountedPriceTextView'", TextView.class);
    target.coachingResultTextView = Utils.findRequiredViewAsType(source, R.id.textview_result, "field 'coachingResultTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_discount_question, "field 'discountQuestionTextView' and method 'onClick'");
    target.discountQuestionTextView = Utils.castView(view, R.id.textview_discount_question, "field 'discountQuestionTextView'", TextView.class);
    discountQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.crditCardLayout = Utils.findRequiredViewAsType(source, R.id.layout_credit_card, "field 'crditCardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_edit_crad, "field 'editCardTextView' and method 'onClick'");
    target.editCardTextView = Utils.castView(view, R.id.textview_edit_crad, "field 'editCardTextView'", TextView.class);
    editCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_cancel_edit, "field 'cancelEditCardTextView' and method 'onClick'");
    target.cancelEditCardTextView = Utils.castView(view, R.id.textview_cancel_edit, "field 'cancelEditCardTextView'", TextView.class);
    cancelEditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.securityTipLayout = Utils.findRequiredViewAsType(source, R.id.layout_security_tip, "field 'securityTipLayout'", RelativeLayout.class);
    // The four card entry fields are bound as CustomCreditCardField, so each of these ids must
    // point at that view type in the layout or the type check fails.
    target.cardNameField = Utils.findRequiredViewAsType(source, R.id.card_name_field, "field 'cardNameField'", CustomCreditCardField.class);
    target.cardNumberField = Utils.findRequiredViewAsType(source, R.id.card_number_field, "field 'cardNumberField'", CustomCreditCardField.class);
    target.cardExpireDateField = Utils.findRequiredViewAsType(source, R.id.card_expire_date_field, "field 'cardExpireDateField'", CustomCreditCardField.class);
    target.cardCvcField = Utils.findRequiredViewAsType(source, R.id.card_cvc_field, "field 'cardCvcField'", CustomCreditCardField.class);
    view = Utils.findRequiredView(source, R.id.layout_save_card, "field 'saveCardLayout' and method 'onClick'");
    target.saveCardLayout = Utils.castView(view, R.id.layout_save_card, "field 'saveCardLayout'", RelativeLayout.class);
    saveCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.saveCardCheckBoxImageView = Utils.findRequiredViewAsType(source, R.id.img_save_card_check_box, "field 'saveCardCheckBoxImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_service_term, "field 'serviceTermLayout' and method 'onClick'");
    target.serviceTermLayout = Utils.castView(view, R.id.layout_service_term, "field 'serviceTermLayout'", LinearLayout.class);
    serviceTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // There is no type check here: any View under this id is accepted, and only the presence of
    // the id is enforced.
    target.borderUnderServiceTermRow = Utils.findRequiredView(source, R.id.border_under_service_term, "field 'borderUnderServiceTermRow'");
    target.serviceTermCheckBoxImageView = Utils.findRequiredViewAsType(source, R.id.img_service_term_check_box, "field 'serviceTermCheckBoxImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.textview_have_read, "field 'haveReadTextView' and method 'onClick'");
    target.haveReadTextView = Utils.castView(view, R.id.textview_have_read, "field 'haveReadTextView'", TextView.class);
    haveReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the border row, footerView accepts any View type.
    target.footerView = Utils.findRequiredView(source, R.id.view_footer, "field 'footerView'");
    target.effectiveCourseTipTextView = Utils.findRequiredViewAsType(source, R.id.textview_effective_course_tip, "field 'effectiveCourseTipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'completeButton' and method 'onClick'");
    target.completeButton = Utils.castView(view, R.id.btn_complete, "field 'completeButton'", Button.class);
    completeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The duration layout gets a click listener but no fragment field, so durationLayoutView is
    // the only reference to it and the only way unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.layout_coaching_duration, "method 'onClick'");
    durationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachingPaymentFragment target = this.target;
    // Without this check, a second call would fail with a NullPointerException on target instead
    // of this clearer error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked as spent even if a later step throws.
    this.target = null;

    // After these assignments, fragment code that touches these fields after unbind sees null
    // instead of views from the old hierarchy.
    target.paymentScrollview = null;
    target.coachingNameTextView = null;
    target.refundTipTextView = null;
    target.coachingPriceAndDurationTextView = null;
    target.nameActionSheetImage = null;
    target.discountCodeLayout = null;
    target.coachingDiscountCodeTextView = null;
    target.discountedPriceLayout = null;
    target.coachingDiscountedPriceTextView = null;
    target.coachingResultTextView = null;
    target.discountQuestionTextView = null;
    target.crditCardLayout = null;
    target.editCardTextView = null;
    target.cancelEditCardTextView = null;
    target.securityTipLayout = null;
    target.cardNameField = null;
    target.cardNumberField = null;
    target.cardExpireDateField = null;
    target.cardCvcField = null;
    target.saveCardLayout = null;
    target.saveCardCheckBoxImageView = null;
    target.serviceTermLayout = null;
    target.borderUnderServiceTermRow = null;
    target.serviceTermCheckBoxImageView = null;
    target.haveReadTextView = null;
    target.footerView = null;
    target.effectiveCourseTipTextView = null;
    target.completeButton = null;

    // Listeners are removed from the views themselves, because each anonymous listener captures
    // the fragment and would otherwise keep it reachable from those views.
    discountCodeLayoutView.setOnClickListener(null);
    discountCodeLayoutView = null;
    discountQuestionView.setOnClickListener(null);
    discountQuestionView = null;
    editCardView.setOnClickListener(null);
    editCardView = null;
    cancelEditCardView.setOnClickListener(null);
    cancelEditCardView = null;
    saveCardView.setOnClickListener(null);
    saveCardView = null;
    serviceTermView.setOnClickListener(null);
    serviceTermView = null;
    haveReadView.setOnClickListener(null);
    haveReadView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
    durationLayoutView.setOnClickListener(null);
    durationLayoutView = null;
  }
}
