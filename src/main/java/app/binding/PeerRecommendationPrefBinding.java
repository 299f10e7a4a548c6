/*
 * Binds the fragment_peer_recommendation_pref layout, whose root is a LinearLayout, to typed
 * fields for a container frame, a progress bar, a recycler view, a hint text, a plain view named
 * blurView and the toolbar binding. inflate creates the layout and hands its root to bind. bind
 * finds each ID beneath the root, builds the nested toolbar binding and calls the private
 * constructor, or throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PeerRecommendationPrefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView prefHint;

  /**
   * Typed as plain View, so only View-level operations such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View blurView;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Only bind calls this, and only after every argument has been found, so every field is set to a
   * found view or binding.
   */
  private PeerRecommendationPrefBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView prefHint, @NonNull View blurView,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.prefHint = prefHint;
    this.blurView = blurView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerRecommendationPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent by hand when attachToParent is true; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_peer_recommendation_pref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerRecommendationPrefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs and fields differ in name: layout_container becomes containerLayout, tv_pref_hint
      // becomes prefHint and view_blur becomes blurView. Lookups run alphabetically by ID, so the
      // first missing one in that order is the one reported.
      id = R.id.layout_container;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_pref_hint;
      TextView prefHint = ViewBindings.findChildViewById(rootView, id);
      if (prefHint == null) {
        break missingId;
      }

      id = R.id.view_blur;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // Found as a plain View because AppBarToolbarBinding.bind resolves the toolbar's children
      // itself.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The LinearLayout cast runs only once every lookup has passed, so a root of another type
      // throws ClassCastException here.
      return new PeerRecommendationPrefBinding((LinearLayout) rootView, containerLayout,
          progressBar, recyclerView, prefHint, blurView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
