/*
 * Binds the peer following list layout, whose root is a SwipeRefreshLayout. inflate creates the
 * tree and calls bind, which finds each required child by id and throws on the first one missing.
 * The root appears twice in the result: as the private rootView returned by getRoot, and as the
 * public swipeRefresh field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentPeerFollowingBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView btnChangePreferences;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView. It is the layout's root, not a child found by id, so it is never
   * checked for absence.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptyTitle;

  private FragmentPeerFollowingBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView btnChangePreferences, @NonNull LinearLayout emptyLayout,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmptyContent,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btnChangePreferences = btnChangePreferences;
    this.emptyLayout = emptyLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeerFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the new root, which bind casts to SwipeRefreshLayout.
    // With true, inflate would return parent. Attaching is done by the addView below when asked
    // for.
    View root = inflater.inflate(R.layout.fragment_peer_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order; the first missing one ends the block with its id kept for the
   * error message.
   */
  @NonNull
  public static FragmentPeerFollowingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_change_preferences;
      TextView btnChangePreferences = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePreferences == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup and no id update: the root itself is this view. If rootView is not a
      // SwipeRefreshLayout, this cast throws ClassCastException. That happens after the first four
      // lookups and before the two text views are checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_empty_content;
      TextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as swipeRefresh, so both fields refer
      // to one view.
      return new FragmentPeerFollowingBinding((SwipeRefreshLayout) rootView, btnChangePreferences,
          emptyLayout, progressBar, recyclerView, swipeRefresh, tvEmptyContent, tvEmptyTitle);
    }
    // id identifies the failed lookup; e.g. a missing tv_empty_title reports R.id.tv_empty_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
