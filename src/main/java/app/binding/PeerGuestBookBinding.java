/*
 * Binds the R.layout.fragment_peer_guest_book layout, whose root is a LinearLayout, to typed
 * fields for its status texts, empty-state views, message list, refresh container and sticker
 * panel. It also holds two nested bindings: one for the message input bar and one for the toolbar.
 * inflate creates the view tree and hands it to bind. bind resolves every id in sequence and wraps
 * the two nested roots with their own bind methods as it reaches them. The binding is constructed
 * only if all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.chat.view.custom.MessageStickerPanel;
import com.evvezo.android.h2syncapp.R;

public final class PeerGuestBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deletedTextView;

  @NonNull
  public final TextView reportedTextView;

  @NonNull
  public final NestedScrollView emptyScrollView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final LinearLayout enabledLayout;

  /**
   * A nested MessageInputBinding built from the R.id.layout_message_input child. The input bar's
   * own views are reached through this object rather than through this class.
   */
  @NonNull
  public final MessageInputBinding messageInputBar;

  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final RecyclerView messageRecyclerView;

  /**
   * The SwipeRefreshLayout wrapping part of the layout. Its refresh listener and spinner state are
   * controlled through this reference.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView unreleasedTextView;

  @NonNull
  public final MessageStickerPanel stickerPanel;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private PeerGuestBookBinding(@NonNull LinearLayout rootView, @NonNull TextView deletedTextView,
      @NonNull TextView reportedTextView, @NonNull NestedScrollView emptyScrollView,
      @NonNull TextView emptyTextView, @NonNull LinearLayout enabledLayout,
      @NonNull MessageInputBinding messageInputBar, @NonNull TextView lockTextView,
      @NonNull RecyclerView messageRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView unreleasedTextView, @NonNull MessageStickerPanel stickerPanel,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.deletedTextView = deletedTextView;
    this.reportedTextView = reportedTextView;
    this.emptyScrollView = emptyScrollView;
    this.emptyTextView = emptyTextView;
    this.enabledLayout = enabledLayout;
    this.messageInputBar = messageInputBar;
    this.lockTextView = lockTextView;
    this.messageRecyclerView = messageRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.unreleasedTextView = unreleasedTextView;
    this.stickerPanel = stickerPanel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerGuestBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout parameters, but it is not attached here.
    // The add below handles attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_peer_guest_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerGuestBookBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming the view that was not found.
    // Lookups stop at the first failure, so later ids are never checked.
    missingId: {
      id = R.id.comment_deleted_text_view;
      TextView deletedTextView = ViewBindings.findChildViewById(rootView, id);
      if (deletedTextView == null) {
        break missingId;
      }

      id = R.id.comment_reported_text_view;
      TextView reportedTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportedTextView == null) {
        break missingId;
      }

      id = R.id.empty_scroll_view;
      NestedScrollView emptyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emptyScrollView == null) {
        break missingId;
      }

      id = R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.enabled_layout;
      LinearLayout enabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (enabledLayout == null) {
        break missingId;
      }

      id = R.id.layout_message_input;
      // Looked up as a plain View because only the nested binding's bind needs it, and that call
      // resolves the input bar's children.
      View messageInputBar = ViewBindings.findChildViewById(rootView, id);
      if (messageInputBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. For example, if only R.id.lock_text_view is absent,
      // this nested binding has already been built and is discarded when the block exits and the
      // exception is thrown.
      MessageInputBinding binding_messageInputBar = MessageInputBinding.bind(messageInputBar);

      id = R.id.lock_text_view;
      TextView lockTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTextView == null) {
        break missingId;
      }

      id = R.id.message_recycler_view;
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.unreleased_text_view;
      TextView unreleasedTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreleasedTextView == null) {
        break missingId;
      }

      id = R.id.view_sticker_panel;
      MessageStickerPanel stickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (stickerPanel == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped last, after the sticker panel check. If the sticker panel is
      // missing, ToolbarBinding.bind is never called.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown here.
      return new PeerGuestBookBinding((LinearLayout) rootView, deletedTextView, reportedTextView,
          emptyScrollView, emptyTextView, enabledLayout, binding_messageInputBar, lockTextView,
          messageRecyclerView, swipeRefreshLayout, unreleasedTextView, stickerPanel,
          binding_viewToolbar);
    }
    // Converts the numeric id into its resource name for the message. The exception type stays
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
