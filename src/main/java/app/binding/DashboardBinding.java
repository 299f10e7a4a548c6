/*
 * Binds the fragment_dashboard layout: inflate creates the tree, and bind resolves the refresh
 * container, the list and the toolbar subtree into final fields. The first missing child stops
 * bind with a NullPointerException naming its id. An instance holds only these references and does
 * no work of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView recyclerViewDashboard;

  /**
   * Nested binding built from the view found at R.id.view_toolbar, not a view itself.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private DashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView recyclerViewDashboard,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.layoutRefresh = layoutRefresh;
    this.recyclerViewDashboard = recyclerViewDashboard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root, then added manually; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order layout_refresh, recycler_view_dashboard, view_toolbar. For example,
    // if the list is absent, id still holds R.id.recycler_view_dashboard at the break, the toolbar
    // is never looked up, and the message names the list's id.
    missingId: {
      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view_dashboard;
      RecyclerView recyclerViewDashboard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDashboard == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Casting fails with ClassCastException if the root passed to bind is not a
      // ConstraintLayout.
      return new DashboardBinding((ConstraintLayout) rootView, layoutRefresh, recyclerViewDashboard,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
