/*
 * Binds a subscription history entry made of five text views under a constraint layout. bind looks
 * up the five text-view ids in order and throws for the first one that is missing, naming it.
 * inflate inflates the entry layout and funnels into bind, so both ways of getting an instance
 * apply the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SubscriptionHistoryBinding
    implements ViewBinding {
  /**
   * Reached only through getRoot, unlike the public text fields.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textAmountTitle;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDateTitle;

  @NonNull
  public final TextView textTitle;

  private SubscriptionHistoryBinding(@NonNull ConstraintLayout root, @NonNull TextView textAmount,
      @NonNull TextView textAmountTitle, @NonNull TextView textDate,
      @NonNull TextView textDateTitle, @NonNull TextView textTitle) {
    this.root = root;
    this.textAmount = textAmount;
    this.textAmountTitle = textAmountTitle;
    this.textDate = textDate;
    this.textDateTitle = textDateTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubscriptionHistoryBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      // All five lookups expect TextView. A view of another type under one of these ids fails on
      // assignment with ClassCastException.
      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_amount_title;
      TextView textAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAmountTitle == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_date_title;
      TextView textDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDateTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means text_title and all four earlier ids were
      // found.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new SubscriptionHistoryBinding((ConstraintLayout) rootView, textAmount, textAmountTitle,
          textDate, textDateTitle, textTitle);
    }
    // If text_amount is absent, the block is left at the first check, id still holds text_amount,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
