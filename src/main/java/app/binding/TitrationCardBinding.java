/*
 * Wraps the item_titration_card layout, a FrameLayout root around one MaterialCardView found under
 * card_view_plan; inflate builds the tree and bind finds the card, returning both or throwing with
 * the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class TitrationCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a MaterialCardView or subclass; another type under card_view_plan throws
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final MaterialCardView cardViewPlan;

  private TitrationCardBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardViewPlan) {
    this.rootView = rootView;
    this.cardViewPlan = cardViewPlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.card_view_plan;
      MaterialCardView cardViewPlan = ViewBindings.findChildViewById(rootView, R.id.card_view_plan);
      if (cardViewPlan == null) {
        break missingId;
      }

      // A new wrapper is built on every call, so binding the same root twice yields two instances
      // over the same views.
      return new TitrationCardBinding((FrameLayout) rootView, cardViewPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitrationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_titration_card, parent, false);
    // parent must be non-null here; when attachToParent is false a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
