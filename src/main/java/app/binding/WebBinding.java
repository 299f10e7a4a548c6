/*
 * Binds the fragment_web layout: a SwipeRefreshLayout, a FrameLayout container, a ProgressBar and
 * a toolbar view, all under a ConstraintLayout root. bind resolves them by ID in that order, wraps
 * the toolbar view in AppBarToolbarBinding, and throws naming the first ID it cannot find. inflate
 * creates the tree and delegates to bind.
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

public final class WebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike in LabtestDateBinding, this refresh layout is a child found by ID, not the root.
   */
  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  /**
   * Bound only as a FrameLayout. Views placed inside it later are not tracked by this binding.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private WebBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout layoutSwipeRefresh,
      @NonNull FrameLayout webViewContainer, @NonNull ProgressBar progressBar,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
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
  public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      // webViewContainer maps to the ID layout_web_view_container, and progressBar maps to
      // progressbar. Match these IDs, not the field names, when editing the layout.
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
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Done after the three direct lookups, so a missing child view is reported before anything
      // inside the toolbar is checked.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new WebBinding((ConstraintLayout) rootView, layoutSwipeRefresh, webViewContainer,
          progressBar, binding_toolbar);
    }
    // Shows the resource name of the first failed lookup. For example, an absent progressbar is
    // reported even if view_toolbar is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
