/*
 * Ties the dialog_premium_all_benefit layout to typed references for its four child views, so
 * callers reach them without repeated lookups. Callers either inflate the layout through inflate,
 * which hands the new root to bind, or pass an already inflated root straight to bind. bind looks
 * up each child by id in a fixed order and throws on the first one absent, so a constructed
 * instance always holds every view. The root must be a LinearLayout, since bind casts it at the
 * end.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.subscription.view.BenefitTableView;
import com.evvezo.android.h2syncapp.R;

public final class DialogPremiumAllBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDiff;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final BenefitTableView tableBenefit;

  @NonNull
  public final TextView textPremiumTitle;

  private DialogPremiumAllBenefitBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDiff, @NonNull ImageView imageClose,
      @NonNull BenefitTableView tableBenefit, @NonNull TextView textPremiumTitle) {
    this.rootView = rootView;
    this.buttonDiff = buttonDiff;
    this.imageClose = imageClose;
    this.tableBenefit = tableBenefit;
    this.textPremiumTitle = textPremiumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumAllBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own top view rather than the parent, which
    // bind needs; attaching is then done by hand, and with attachToParent true a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_premium_all_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumAllBenefitBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_diff;
      Button buttonDiff = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiff == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.table_benefit;
      BenefitTableView tableBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tableBenefit == null) {
        break missingId;
      }

      id = R.id.text_premium_title;
      TextView textPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPremiumTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here even when all four children were found.
      return new DialogPremiumAllBenefitBinding((LinearLayout) rootView, buttonDiff, imageClose,
          tableBenefit, textPremiumTitle);
    }
    // Reached only through a break, so id holds the last lookup tried; for example, button_diff
    // found but image_close absent leaves image_close's id, whose full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
