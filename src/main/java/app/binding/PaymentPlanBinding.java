/*
 * Binds the payment plan layout: a next button, a plan list, and an included toolbar wrapped in
 * its own ToolbarBinding. inflate creates the tree and hands its root to bind. bind checks each id
 * in turn and builds the instance through the private constructor only when all are present;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PaymentPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final RecyclerView recyclerViewPlan;

  /**
   * Nested binding made from the included view under view_toolbar, so toolbar views are reached
   * through its fields.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  private PaymentPlanBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNext,
      @NonNull RecyclerView recyclerViewPlan, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.recyclerViewPlan = recyclerViewPlan;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_payment_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.recycler_view_plan;
      RecyclerView recyclerViewPlan = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlan == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after the button and list were found, so a missing one is reported before the
      // toolbar is bound.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      return new PaymentPlanBinding((ConstraintLayout) rootView, buttonNext, recyclerViewPlan,
          binding_viewToolbar);
    }
    // For example, a layout without recycler_view_plan breaks out with id still set to that view.
    // The message then ends in id/recycler_view_plan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
