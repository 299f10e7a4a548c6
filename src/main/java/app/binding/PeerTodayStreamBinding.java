/*
 * Binds the pull-to-refresh screen inflated from R.layout.fragment_peer_today_stream, whose root
 * is a SwipeRefreshLayout holding a list, a progress bar, an empty-state panel and several notice
 * texts. inflate creates the tree and passes it to bind. bind resolves each child by id in a fixed
 * order and builds the instance only when all are present; otherwise it throws naming the first
 * missing id. The root is exposed twice, through getRoot and through the swipeRefreshLayout field,
 * and both point at the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class PeerTodayStreamBinding implements ViewBinding {
  /**
   * Same object as swipeRefreshLayout; held in its own field so getRoot can return it with its
   * concrete type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView btnChangePreferences;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvNextUpdateNotice;

  @NonNull
  public final TextView tvPrefNotice;

  @NonNull
  public final TextView tvPrefSetting;

  private PeerTodayStreamBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView btnChangePreferences, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout emptyLayout, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvEmptyContent, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvNextUpdateNotice, @NonNull TextView tvPrefNotice,
      @NonNull TextView tvPrefSetting) {
    this.rootView = rootView;
    this.btnChangePreferences = btnChangePreferences;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvNextUpdateNotice = tvNextUpdateNotice;
    this.tvPrefNotice = tvPrefNotice;
    this.tvPrefSetting = tvPrefSetting;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerTodayStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent without adding it. The add below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_peer_today_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerTodayStreamBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break jumps out of this block it still holds
    // the id of the child that was not found.
    missingId: {
      id = R.id.btn_change_preferences;
      TextView btnChangePreferences = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePreferences == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // No lookup is made for this field: it is rootView cast to SwipeRefreshLayout, so id keeps
      // its previous value, and a root of another type fails here with ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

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

      id = R.id.tv_next_update_notice;
      TextView tvNextUpdateNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNextUpdateNotice == null) {
        break missingId;
      }

      id = R.id.tv_pref_notice;
      TextView tvPrefNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefNotice == null) {
        break missingId;
      }

      id = R.id.tv_pref_setting;
      TextView tvPrefSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefSetting == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; the earlier cast has already checked
      // its type, so this one cannot fail.
      return new PeerTodayStreamBinding((SwipeRefreshLayout) rootView, btnChangePreferences,
          contentLayout, emptyLayout, progressBar, recyclerView, swipeRefreshLayout,
          tvEmptyContent, tvEmptyTitle, tvNextUpdateNotice, tvPrefNotice, tvPrefSetting);
    }
    // Reached only through a break, so id names exactly one of the ten child ids looked up above:
    // the earliest one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
