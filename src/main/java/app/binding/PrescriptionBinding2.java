/*
 * Binds the prescription screen: a CoordinatorLayout root with a done button, a button frame, a
 * prescription RecyclerView and an included app bar wrapped by PhotoTabsBinding. bind checks the
 * children in order and fails with the name of the first missing ID. inflate creates the layout
 * and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PrescriptionBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonDone;

  /**
   * Not a separate child: bind fills it with the root view itself, so coordinatorLayout and
   * getRoot() refer to the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout layoutButtonDone;

  @NonNull
  public final RecyclerView recyclerViewPrescription;

  @NonNull
  public final PhotoTabsBinding viewAppbar;

  private PrescriptionBinding2(@NonNull CoordinatorLayout rootView, @NonNull Button buttonDone,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout layoutButtonDone,
      @NonNull RecyclerView recyclerViewPrescription, @NonNull PhotoTabsBinding viewAppbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutButtonDone = layoutButtonDone;
    this.recyclerViewPrescription = recyclerViewPrescription;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescriptionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent must be non-null if attachToParent is true, because addView below is called on it.
    View root = inflater.inflate(R.layout.fragment_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescriptionBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // The root is reused here rather than looked up by ID. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout, after buttonDone has already been found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // A layout missing both the button and this frame reports button_done, as that lookup comes
      // first.
      id = R.id.layout_button_done;
      FrameLayout layoutButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonDone == null) {
        break missingId;
      }

      id = R.id.recycler_view_prescription;
      RecyclerView recyclerViewPrescription = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPrescription == null) {
        break missingId;
      }

      id = R.id.view_appbar;
      View viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }
      // Wrapped last, once every plain child has been found; the result is exposed as viewAppbar.
      PhotoTabsBinding binding_viewAppbar = PhotoTabsBinding.bind(viewAppbar);

      return new PrescriptionBinding2((CoordinatorLayout) rootView, buttonDone, coordinatorLayout,
          layoutButtonDone, recyclerViewPrescription, binding_viewAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
