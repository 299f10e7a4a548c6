/*
 * Binds the service-plan detail dialog layout, whose root is a RelativeLayout holding a
 * plan-details container and a toolbar sub-layout. inflate creates the tree and hands it to bind.
 * bind finds the container, then the toolbar container, which it wraps in ToolbarBinding. It
 * throws with the resource name of the first id that resolves to null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ServicePlanDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout planDetails;

  /**
   * A nested binding; the toolbar's inner views are resolved by ToolbarBinding.bind, not here.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ServicePlanDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout planDetails, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.planDetails = planDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicePlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog layout is inflated detached so parent, if given, only supplies layout params;
    // addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.h2_dialog_fragment_service_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicePlanDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, the error path knows which of the two
    // ids was missing.
    missingId: {
      id = R.id.plan_details;
      LinearLayout planDetails = ViewBindings.findChildViewById(rootView, id);
      if (planDetails == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The cast assumes the layout's root is a RelativeLayout.
      return new ServicePlanDetailBinding((RelativeLayout) rootView, planDetails, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
