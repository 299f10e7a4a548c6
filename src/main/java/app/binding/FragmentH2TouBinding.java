/*
 * Holds typed references to the views of the fragment_h2_tou layout: a constraint root, a
 * swipe-refresh layout, a frame container, a progress bar and a nested toolbar binding. inflate
 * builds the tree and hands it to bind. bind treats the root as the container, looks up four
 * children by id, and either returns the holder or throws naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentH2TouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentH2TouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull SwipeRefreshLayout layoutSwipeRefresh,
      @NonNull FrameLayout webViewContainer, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.webViewContainer = webViewContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH2TouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_h2_tou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH2TouBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before missing children are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.layout_web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only reached once view_toolbar exists, so its absence is reported by this method's
      // exception.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast again, so rootView and container hold the same object.
      return new FragmentH2TouBinding((ConstraintLayout) rootView, container, layoutSwipeRefresh,
          webViewContainer, progressBar, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
