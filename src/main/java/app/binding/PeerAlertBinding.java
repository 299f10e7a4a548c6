/*
 * Binds the fragment_peer_alert layout, a LinearLayout root holding a container, a RecyclerView, a
 * SwipeRefreshLayout and an included toolbar, to typed fields. inflate builds the layout, attaches
 * it on request and calls bind. bind finds the four children in order; for the toolbar, it finds
 * the included view and then passes it to ToolbarBinding.bind. The instance is built only when
 * every lookup succeeds; otherwise bind throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PeerAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds a nested binding rather than a View, so the toolbar's own children are reached through
   * this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private PeerAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the inflated root, which
    // bind requires.
    View root = inflater.inflate(R.layout.fragment_peer_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The four lookups run in a fixed order, empty_layout first and view_toolbar last; the first
      // failure ends the block.
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The toolbar is found under the id view_toolbar, not toolbar; only after this check
      // succeeds is the nested binding created.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The nested bind runs only on a non-null view; any exception it throws propagates out of
      // this method unchanged.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      return new PeerAlertBinding((LinearLayout) rootView, emptyLayout, recyclerView,
          swipeRefreshLayout, toolbar);
    }
    // Reached only by a break, so id always names a lookup that returned null, e.g.
    // swipe_refresh_layout when the first two exist but it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
