/*
 * Binds the subscription detail screen inflated from R.layout.fragment_subscription_detail: a
 * ConstraintLayout root with a scroll view, a details list, coupon and price rows, start and end
 * dates, a purchase or renew button and a toolbar. inflate builds the tree and delegates to bind.
 * bind runs twenty-seven id lookups in a fixed order, the last one for the toolbar view, which it
 * then wraps in an AppBarToolbarBinding. Only when every lookup succeeds does the private
 * constructor store the results in public final fields; otherwise bind throws naming the first id
 * it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Each public field is non-null once an instance exists, because bind rejects any missing child
 * before calling the constructor.
 */
public final class SubscriptionDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id button_purchase_renew; the field name does not follow the id.
   */
  @NonNull
  public final Button btnPurchaseRenew;

  @NonNull
  public final ImageView imageCouponArrow;

  @NonNull
  public final LinearLayout layoutApplyCoupon;

  /**
   * A ConstraintLayout found below the root, so it is a separate object from rootView even though
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout layoutCoupon;

  @NonNull
  public final LinearLayout layoutEndDate;

  @NonNull
  public final LinearLayout layoutFinalPrice;

  @NonNull
  public final LinearLayout layoutOriginalPrice;

  @NonNull
  public final LinearLayout layoutPaymentInfo;

  @NonNull
  public final FrameLayout layoutPurchaseRenew;

  @NonNull
  public final LinearLayout layoutStartDate;

  @NonNull
  public final RecyclerView recyclerViewDetails;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textCoupon;

  @NonNull
  public final TextView textCouponAction;

  @NonNull
  public final TextView textCouponTitle;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textEndDateTitle;

  @NonNull
  public final TextView textFinalPrice;

  @NonNull
  public final TextView textFinalPriceCalculation;

  @NonNull
  public final TextView textFinalPriceTitle;

  @NonNull
  public final TextView textOriginalPrice;

  @NonNull
  public final TextView textOriginalPriceTitle;

  @NonNull
  public final TextView textPremiumRenew;

  @NonNull
  public final TextView textRefund;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textStartDateTitle;

  /**
   * Not a view but a nested binding over the view found under view_toolbar. Callers reach the
   * toolbar through that binding rather than through a View held here.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarBinding;

  /**
   * Private so that instances come only from bind, where every argument has already been found.
   * The argument order must match the call at the end of bind: many parameters share the TextView
   * type, so a swap would still compile.
   */
  private SubscriptionDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPurchaseRenew, @NonNull ImageView imageCouponArrow,
      @NonNull LinearLayout layoutApplyCoupon, @NonNull ConstraintLayout layoutCoupon,
      @NonNull LinearLayout layoutEndDate, @NonNull LinearLayout layoutFinalPrice,
      @NonNull LinearLayout layoutOriginalPrice, @NonNull LinearLayout layoutPaymentInfo,
      @NonNull FrameLayout layoutPurchaseRenew, @NonNull LinearLayout layoutStartDate,
      @NonNull RecyclerView recyclerViewDetails, @NonNull NestedScrollView scrollView,
      @NonNull TextView textCoupon, @NonNull TextView textCouponAction,
      @NonNull TextView textCouponTitle, @NonNull TextView textEndDate,
      @NonNull TextView textEndDateTitle, @NonNull TextView textFinalPrice,
      @NonNull TextView textFinalPriceCalculation, @NonNull TextView textFinalPriceTitle,
      @NonNull TextView textOriginalPrice, @NonNull TextView textOriginalPriceTitle,
      @NonNull TextView textPremiumRenew, @NonNull TextView textRefund,
      @NonNull TextView textStartDate, @NonNull TextView textStartDateTitle,
      @NonNull AppBarToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.btnPurchaseRenew = btnPurchaseRenew;
    this.imageCouponArrow = imageCouponArrow;
    this.layoutApplyCoupon = layoutApplyCoupon;
    this.layoutCoupon = layoutCoupon;
    this.layoutEndDate = layoutEndDate;
    this.layoutFinalPrice = layoutFinalPrice;
    this.layoutOriginalPrice = layoutOriginalPrice;
    this.layoutPaymentInfo = layoutPaymentInfo;
    this.layoutPurchaseRenew = layoutPurchaseRenew;
    this.layoutStartDate = layoutStartDate;
    this.recyclerViewDetails = recyclerViewDetails;
    this.scrollView = scrollView;
    this.textCoupon = textCoupon;
    this.textCouponAction = textCouponAction;
    this.textCouponTitle = textCouponTitle;
    this.textEndDate = textEndDate;
    this.textEndDateTitle = textEndDateTitle;
    this.textFinalPrice = textFinalPrice;
    this.textFinalPriceCalculation = textFinalPriceCalculation;
    this.textFinalPriceTitle = textFinalPriceTitle;
    this.textOriginalPrice = textOriginalPrice;
    this.textOriginalPriceTitle = textOriginalPriceTitle;
    this.textPremiumRenew = textPremiumRenew;
    this.textRefund = textRefund;
    this.textStartDate = textStartDate;
    this.textStartDateTitle = textStartDateTitle;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * Returns the same ConstraintLayout given to bind, typed so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true the root is then added as
    // parent's last child, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout with these ids below it, such as the one
   * built by inflate. findChildViewById does not test the root itself.
   */
  @NonNull
  public static SubscriptionDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // A labelled block stands in for nested ifs: each break skips straight to the throw with id
    // naming the lookup that returned null. For example, if layout_coupon is absent, id holds
    // R.id.layout_coupon and the twenty-three lookups after it never run.
    missingId: {
      id = R.id.button_purchase_renew;
      // A view that has this id but a different class fails the generic assignment with
      // ClassCastException, not the null check.
      Button btnPurchaseRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseRenew == null) {
        break missingId;
      }

      id = R.id.image_coupon_arrow;
      ImageView imageCouponArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageCouponArrow == null) {
        break missingId;
      }

      id = R.id.layout_apply_coupon;
      LinearLayout layoutApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyCoupon == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      ConstraintLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layout_end_date;
      LinearLayout layoutEndDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndDate == null) {
        break missingId;
      }

      id = R.id.layout_final_price;
      LinearLayout layoutFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinalPrice == null) {
        break missingId;
      }

      id = R.id.layout_original_price;
      LinearLayout layoutOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginalPrice == null) {
        break missingId;
      }

      id = R.id.layout_payment_info;
      LinearLayout layoutPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentInfo == null) {
        break missingId;
      }

      // This one is a FrameLayout, unlike the LinearLayout rows around it; the declared local type
      // must match the view's class or the assignment throws.
      id = R.id.layout_purchase_renew;
      FrameLayout layoutPurchaseRenew = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseRenew == null) {
        break missingId;
      }

      id = R.id.layout_start_date;
      LinearLayout layoutStartDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDate == null) {
        break missingId;
      }

      id = R.id.recycler_view_details;
      RecyclerView recyclerViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDetails == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The coupon row is resolved as separate arrow, text, action and title views plus its two
      // containers. Each must exist in the tree, whatever its visibility at runtime.
      id = R.id.text_coupon;
      TextView textCoupon = ViewBindings.findChildViewById(rootView, id);
      if (textCoupon == null) {
        break missingId;
      }

      id = R.id.text_coupon_action;
      TextView textCouponAction = ViewBindings.findChildViewById(rootView, id);
      if (textCouponAction == null) {
        break missingId;
      }

      id = R.id.text_coupon_title;
      TextView textCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCouponTitle == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_end_date_title;
      TextView textEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEndDateTitle == null) {
        break missingId;
      }

      id = R.id.text_final_price;
      TextView textFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textFinalPrice == null) {
        break missingId;
      }

      id = R.id.text_final_price_calculation;
      TextView textFinalPriceCalculation = ViewBindings.findChildViewById(rootView, id);
      if (textFinalPriceCalculation == null) {
        break missingId;
      }

      id = R.id.text_final_price_title;
      TextView textFinalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFinalPriceTitle == null) {
        break missingId;
      }

      id = R.id.text_original_price;
      TextView textOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOriginalPrice == null) {
        break missingId;
      }

      id = R.id.text_original_price_title;
      TextView textOriginalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOriginalPriceTitle == null) {
        break missingId;
      }

      id = R.id.text_premium_renew;
      TextView textPremiumRenew = ViewBindings.findChildViewById(rootView, id);
      if (textPremiumRenew == null) {
        break missingId;
      }

      id = R.id.text_refund;
      TextView textRefund = ViewBindings.findChildViewById(rootView, id);
      if (textRefund == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_date_title;
      TextView textStartDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStartDateTitle == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class passes; its only check here is the null test,
      // and typed access comes from the binding built on the next line.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so it never receives null. Anything it throws propagates
      // out of bind unchanged, since nothing catches it.
      AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(viewToolbar);

      // Both the root cast and the argument order matter here: rootView must be a
      // ConstraintLayout, and the twenty-eight arguments follow the constructor's parameter order
      // exactly.
      return new SubscriptionDetailBinding2((ConstraintLayout) rootView, btnPurchaseRenew,
          imageCouponArrow, layoutApplyCoupon, layoutCoupon, layoutEndDate, layoutFinalPrice,
          layoutOriginalPrice, layoutPaymentInfo, layoutPurchaseRenew, layoutStartDate,
          recyclerViewDetails, scrollView, textCoupon, textCouponAction, textCouponTitle,
          textEndDate, textEndDateTitle, textFinalPrice, textFinalPriceCalculation,
          textFinalPriceTitle, textOriginalPrice, textOriginalPriceTitle, textPremiumRenew,
          textRefund, textStartDate, textStartDateTitle, toolbarBinding);
    }
    // Reached only through a break. getResourceName maps the stored int to its full resource name,
    // so the message tells which id is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
