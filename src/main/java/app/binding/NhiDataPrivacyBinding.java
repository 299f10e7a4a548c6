/*
 * Binds the fragment_nhi_data_privacy layout: a ConstraintLayout root holding an accept button, a
 * bottom frame, a swipe-refresh layout, a container frame, a progress bar and a view wrapped by
 * the toolbar binding. inflate builds the layout and delegates to bind. bind resolves each ID
 * under the root, wraps the toolbar view in its own binding and constructs the instance, or throws
 * a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NhiDataPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * A nested binding, not a view; the toolbar's children are reached through AppBarToolbarBinding.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Parameters follow field order, which differs from the lookup order in bind, so the call there
   * moves swipeRefresh to the last position.
   */
  private NhiDataPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull Button acceptButton,
      @NonNull FrameLayout layoutBottom, @NonNull FrameLayout webViewContainer,
      @NonNull AppBarToolbarBinding toolbar, @NonNull ProgressBar progressbar,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.layoutBottom = layoutBottom;
    this.webViewContainer = webViewContainer;
    this.toolbar = toolbar;
    this.progressbar = progressbar;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhiDataPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching is done by the addView below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_nhi_data_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhiDataPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the IDs: acceptButton is button_accept, swipeRefresh is
      // layout_swipe_refresh and webViewContainer is layout_web_view_container. Lookups follow the
      // alphabetical order of those IDs, so when several are missing the error names the first in
      // that order.
      id = R.id.button_accept;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.layout_web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The ConstraintLayout cast comes after all lookups, so a root of another type throws
      // ClassCastException here rather than the missing-ID exception.
      return new NhiDataPrivacyBinding((ConstraintLayout) rootView, acceptButton, layoutBottom,
          webViewContainer, toolbar, progressbar, swipeRefresh);
    }
    // Converts the ID kept from the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
