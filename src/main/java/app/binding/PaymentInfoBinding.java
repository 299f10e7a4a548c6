/*
 * Binds the payment information screen layout to typed fields: a next button, a discount code
 * input with its result row and texts, an error message, a plan title, a progress bar, a scroll
 * view and an included toolbar. inflate builds the tree from R.layout.fragment_payment_info and
 * calls bind. bind checks eleven ids in a fixed order and wraps the toolbar in an
 * AppBarToolbarBinding before calling the private constructor. The first missing id stops the
 * process with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PaymentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText editDiscountCode;

  @NonNull
  public final LinearLayout layoutDiscountResult;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Filled from the id R.id.scrollview, spelled without an underscore, so the layout id must keep
   * that spelling for bind to find it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textDiscountPrice;

  @NonNull
  public final TextView textDiscountResult;

  @NonNull
  public final TextView textDiscountTitle;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textPlanTitle;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Private, so a binding exists only after bind has found every view. The values are stored as
   * given.
   */
  private PaymentInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNext,
      @NonNull EditText editDiscountCode, @NonNull LinearLayout layoutDiscountResult,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView textDiscountPrice, @NonNull TextView textDiscountResult,
      @NonNull TextView textDiscountTitle, @NonNull TextView textErrorMessage,
      @NonNull TextView textPlanTitle, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.editDiscountCode = editDiscountCode;
    this.layoutDiscountResult = layoutDiscountResult;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textDiscountPrice = textDiscountPrice;
    this.textDiscountResult = textDiscountResult;
    this.textDiscountTitle = textDiscountTitle;
    this.textErrorMessage = textErrorMessage;
    this.textPlanTitle = textPlanTitle;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even when root is already in parent.
    return bind(root);
  }

  @NonNull
  public static PaymentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null lookup breaks out of this block, so falling through to the code after it always
    // means a view was missing. Example: if edit_discount_code is absent, the break comes on the
    // second lookup and id stays R.id.edit_discount_code.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edit_discount_code;
      EditText editDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (editDiscountCode == null) {
        break missingId;
      }

      id = R.id.layout_discount_result;
      LinearLayout layoutDiscountResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscountResult == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The id differs from the field name: scrollview, not scroll_view.
      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_discount_price;
      TextView textDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountPrice == null) {
        break missingId;
      }

      id = R.id.text_discount_result;
      TextView textDiscountResult = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountResult == null) {
        break missingId;
      }

      id = R.id.text_discount_title;
      TextView textDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountTitle == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.text_plan_title;
      TextView textPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlanTitle == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The inner views of the toolbar are resolved by AppBarToolbarBinding once its outer view
      // exists.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Casting requires the root passed to bind to be a ConstraintLayout, or a ClassCastException
      // is thrown.
      return new PaymentInfoBinding((ConstraintLayout) rootView, buttonNext, editDiscountCode,
          layoutDiscountResult, progressBar, scrollView, textDiscountPrice, textDiscountResult,
          textDiscountTitle, textErrorMessage, textPlanTitle, binding_viewToolbar);
    }
    // id names the first view that was not found, and getResourceName turns it into the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
