/*
 * Binds the views of R.layout.fragment_peer_tou: an accept button, two FrameLayouts, a
 * SwipeRefreshLayout, a ProgressBar, a plain View and a nested toolbar binding. inflate builds the
 * tree and hands it to bind, which checks each id in order. bind constructs the binding only when
 * all seven are present; otherwise it throws a NullPointerException naming the first absent id.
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

public final class PeerTouFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  /**
   * Only the container is bound and no web view field exists here, so any child placed into it at
   * run time is not reached through this binding.
   */
  @NonNull
  public final FrameLayout layoutWebViewContainer;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Typed as plain View, so any widget class with id view_gray satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewGray;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private PeerTouFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAccept, @NonNull FrameLayout layoutBottom,
      @NonNull SwipeRefreshLayout layoutSwipeRefresh,
      @NonNull FrameLayout layoutWebViewContainer, @NonNull ProgressBar progressbar,
      @NonNull View viewGray, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.layoutBottom = layoutBottom;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.layoutWebViewContainer = layoutWebViewContainer;
    this.progressbar = progressbar;
    this.viewGray = viewGray;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerTouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false means the inflater makes layout params for parent
    // without adding the view. addView below then attaches it and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_peer_tou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerTouFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_accept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.layout_web_view_container;
      FrameLayout layoutWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebViewContainer == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.view_gray;
      View viewGray = ViewBindings.findChildViewById(rootView, id);
      if (viewGray == null) {
        break missingId;
      }

      // Looked up last, so a missing toolbar is reported only after all six direct children are
      // confirmed.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(view_toolbar);

      return new PeerTouFragmentBinding((ConstraintLayout) rootView, buttonAccept, layoutBottom,
          layoutSwipeRefresh, layoutWebViewContainer, progressbar, viewGray, toolbar);
    }
    // The block exits by break only on a null lookup, so id is the one that failed. For example,
    // with layout_web_view_container missing, three lookups succeed and the message carries that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
