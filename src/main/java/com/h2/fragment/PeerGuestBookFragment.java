/*
 * Shows a peer's guestbook, a list of root comments each followed by its replies, or, in
 * single-message mode, one comment thread. In either mode the user can send text or sticker
 * comments, reply to a row, and report or delete comments. Arguments read in onCreateView choose
 * the mode. In guestbook mode, onPeerInfoLoaded sets which input and lock views are visible and
 * then calls loadComments; in single-message mode, onActivityCreated calls loadSingleMessage.
 * Loaded PeerComments are reordered by sortComments and held by the inner CommentAdapter. Row
 * clicks set the shared selectedComment, replyParentId and highlight state, which the sticker and
 * send handlers read when they build a Comment for SendCommentRequest.
 */
package com.h2.fragment;

import listeners.CancelListener;
import listener.ConfirmListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.MainActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.api.common.data.model.Feedback;
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog;
import com.h2.partner.api.StickerRequest;
import com.h2.peer.data.emuns.CommentAttribute;
import com.h2.peer.data.model.Comment;
import com.h2.peer.data.model.CommentComparator;
import com.h2.peer.data.model.PeerComments;
import com.h2.peer.data.model.PeerInfo;
import com.h2.peer.data.model.User;
import com.h2.view.TagEditText;
import com.evvezo.android.h2syncapp.R;

import feedback.ReportCommentRequest;

import helper.DensityUtil;
import helper.NetworkState;
import helper.StickerCache;
import helper.StringUtils;

import datetime.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import peerapi.CommentsLoadRequest;
import peerapi.DeleteCommentRequest;
import peerapi.SingleMessageRequest;
import peerapi.SendCommentRequest;

import analytics.AnalyticsLogger;

import tracking.PageTracker;

import click.SingleClickListener;

import utils.CollectionUtils;
import utils.KeyboardUtils;

import sticker.StickerAdapter;

import base.BaseFragment;

import progress.LoadingDialog;

import image.ImageLoader;

import api.ApiRequest;

import session.SessionManager;

import dialogs.DialogHelper;

import viewholder.BellViewHolder;

/**
 * Acts as a profile callback: onStart registers it with a hosting PeerProfileActivity and onStop
 * removes it, so onPeerInfoLoaded and onLoadFailed arrive only between those two calls.
 */
public class PeerGuestBookFragment extends BaseFragment implements PeerProfileActivity.ProfileCallback {

  private static final String TAG = PeerGuestBookFragment.class.getSimpleName();

  /**
   * Hidden in onViewCreated; it is only read afterwards, when onPeerInfoLoaded decides whether
   * mEmptyScrollView is visible.
   */
  @BindView(R.id.unreleased_text_view) TextView mUnreleasedTextView;
  @BindView(R.id.empty_text_view) TextView mEmptyTextView;
  /**
   * Container that onPeerInfoLoaded makes visible when either the empty text or the unreleased
   * text is visible, and hides otherwise.
   */
  @BindView(R.id.empty_scroll_view) View mEmptyScrollView;
  /**
   * Shown and hidden together with mMessageInputLayout by setCommentInputVisible; a single-message
   * load failure also hides it when the board is closed or the comment was deleted or reported.
   */
  @BindView(R.id.enabled_layout) LinearLayout mEnabledLayout;
  /**
   * Visible only while the board is closed to the current viewer: another user's page that
   * disallows comments, or a "comment_board_closed" error.
   */
  @BindView(R.id.lock_text_view) TextView mLockTextView;
  @BindView(R.id.comment_deleted_text_view) TextView mCommentDeletedTextView;
  @BindView(R.id.comment_reported_text_view) TextView mCommentReportedTextView;

  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.message_recycler_view) RecyclerView mMessageRecyclerView;

  /**
   * Holds an optional mention tag in front of the typed text; getInputText and getTagText are used
   * separately from getText, which returns both.
   */
  @BindView(R.id.msg_edit) TagEditText mMessageEditText;
  @BindView(R.id.tv_send_btn) TextView mSendButton;
  @BindView(R.id.message_input_layout) RelativeLayout mMessageInputLayout;

  @BindView(R.id.sticker_gridview) GridView mStickerGridView;
  @BindView(R.id.toolbar) View mToolbar;
  @BindView(R.id.tv_title) TextView mToolbarTitleView;
  /**
   * Null until the first successful comment or single-message load creates it and attaches it to
   * the RecyclerView.
   */
  private CommentAdapter commentAdapter;

  private StickerAdapter stickerAdapter;
  /**
   * Backs stickerAdapter directly and is refilled in place with clear and addAll, so the adapter
   * keeps the same list and only needs notifyDataSetChanged.
   */
  private final List<String> stickers = new ArrayList<>();

  private PeerInfo peerInfo;
  /**
   * Last known typed text. It is refreshed whenever it differs from the field, passed back to
   * setMentionUserInfo when the mention is rebuilt, and set to null after a successful send.
   */
  private String lastInputText;
  private LoadingDialog progressDialog = null;
  /**
   * Set from the tag of the clicked row view on each row click, then read by the branch of the
   * click switch that handles that view.
   */
  private Comment selectedComment;
  /**
   * Root comment id that the next sent comment attaches to; -1 means the comment is sent as a new
   * root, or as a reply to alertInfo's thread in single-message mode.
   */
  private long replyParentId = -1;
  /**
   * Read from the fragment arguments in onCreateView; it selects single-thread loading, the
   * toolbar, page naming and the reply target.
   */
  private boolean isSingleMessage = false;
  /**
   * Serializable thread descriptor from the arguments; it is required in single-message mode and
   * filled in further by onSingleMessageLoaded.
   */
  private CommentAlertInfo alertInfo = null;

  /**
   * Any change to the text cancels a pending reply: the parent id goes back to -1, the mention is
   * dropped while the typed text is kept, and every row's highlight and blur is cleared.
   */
  private final TagEditText.OnTextChangeListener textChangeListener = new TagEditText.OnTextChangeListener() {
    @Override public void onTextChange() {
      if (!StringUtils.isEqual(mMessageEditText.getInputText(), lastInputText)) {
        lastInputText = mMessageEditText.getInputText();
      }
      replyParentId = -1;
      mMessageEditText.setMentionUserInfo(null, isSingleMessage, lastInputText);
      commentAdapter.clearHighlight();
      commentAdapter.notifyDataSetChanged();
    }
  };

  /**
   * Reports the page name only in single-message mode and an empty string otherwise; in guestbook
   * mode the page event is sent from setUserVisibleHint instead.
   */
  @Override @NonNull public String getPageName2() {
    if (isSingleMessage) {
      return getPageName();
    } else {
      return "";
    }
  }

  /**
   * Keeps a flat list in which each root comment is followed by its replies; view type 0 uses the
   * root layout and type 1 the reply layout. highlightedId picks the single row left unblurred
   * while a reply is being written.
   */
  private class CommentAdapter extends RecyclerView.Adapter<BellViewHolder> {

    private PeerComments peerComments;
    private List<Comment> comments;
    /**
     * -1 means no highlight; any other value makes onBindViewHolder blur every row whose id
     * differs from it.
     */
    private long highlightedId = -1;

    CommentAdapter(PeerComments comments) {
      setComments(comments);
    }

    /**
     * A root goes to the top. A reply goes just after the last row whose id or parent id equals
     * its parent, e.g. list [R5, a(5), b(5), R2] with a new reply to 5: findPositionById returns 2
     * (b), so the new reply is inserted at 3. With no match the result is -1 + 1 = 0, the top.
     */
    void addComment(Comment comment) {
      int position;
      if (comment.isRoot()) {
        position = 0;
      } else {
        position = findPositionById(comment.getParentId()) + 1;
      }
      comments.add(position, comment);
      notifyItemInserted(position);
    }

    @Override public int getItemCount() {
      return CollectionUtils.size(comments);
    }

    /**
     * Roots map to 0 and replies to 1; onCreateViewHolder and the divider logic in
     * onBindViewHolder both rely on these two values.
     */
    @Override public int getItemViewType(int position) {
      Comment comment = comments.get(position);
      return comment.isRoot() ? 0 : 1;
    }

    int getCount() {
      return CollectionUtils.size(comments);
    }

    /**
     * A null comment yields 0, which scrolls to the top; a comment that is not in the list yields
     * -1 from indexOf.
     */
    int indexOfComment(Comment comment) {
      return comment == null ? 0 : comments.indexOf(comment);
    }

    /**
     * Scans from the end, so it returns the last index whose own id or parent id equals id; this
     * is the last row of that thread, which addComment uses as the insertion point. Returns -1
     * when nothing matches.
     */
    int findPositionById(long id) {
      for (int i = CollectionUtils.size(comments) - 1; i > -1; i--) {
        if (comments.get(i).getId() == id) {
          return i;
        }
        if (comments.get(i).getParentId() == id) {
          return i;
        }
      }
      return -1;
    }

    /**
     * A root returns itself. A reply returns the root whose id equals the reply's parent id, or
     * null if that root is no longer in the list.
     */
    @Nullable Comment findRootComment(Comment comment) {
      if (comment == null) {
        return null;
      }
      if (comment.isRoot()) {
        return comment;
      }
      for (Comment item : comments) {
        if (item.isRoot() && item.getId() == comment.getParentId()) {
          return item;
        }
      }
      return null;
    }

    boolean hasComments() {
      return CollectionUtils.isNotEmpty(comments);
    }

    /**
     * True if at least one reply in the list has this parent id; with -1, only replies whose
     * parent id is -1 would match.
     */
    boolean hasReplies(long commentId) {
      for (Comment item : comments) {
        if (!item.isRoot() && item.getParentId() == commentId) {
          return true;
        }
      }
      return false;
    }

    /**
     * Resolves the owner and any mention target, builds the text as an optional clickable mention
     * followed by the raw message, then sets visibility, tags and dividers. An unresolved owner or
     * mention target ends binding early.
     */
    @Override public void onBindViewHolder(BellViewHolder holder, int position) {
      Comment comment = comments.get(position);
      // To show a comment of me regardless of the local data
      User me = SessionManager.getInstance().getCurrentUser();
      User commentOwner;
      // When the users list is empty, every comment is drawn with the current user's picture, name
      // and gender; otherwise only the current user's own comments are.
      if (CollectionUtils.isEmpty(peerComments.getUsers()) || comment.getIdentify().equals(me.getPeerIdentify())) {
        commentOwner = new User();
        commentOwner.setPicture(me.getPicture());
        commentOwner.setNickname(me.getNickname());
        commentOwner.setPeerIdentify(me.getPeerIdentify());
        commentOwner.setGender(me.getGender());
      } else {
        commentOwner = peerComments.getUserByIdentity(comment.getIdentify());
      }
      // No owner was found in the loaded users, so this row is left without being bound.
      if (commentOwner == null) {
        return;
      }

      ImageView avatarImageView = (ImageView) holder.getView(R.id.guest_avatar_image_view);
      ImageLoader.with(getContext())
          .load(commentOwner.getPicture())
          .placeholder(R.drawable.ic_default_profile)
          .circleCrop()
          .into(avatarImageView);

      // Falls back to the current user's first name when the owner has no nickname, and then to ""
      // so setText never receives null.
      String nickname = TextUtils.isEmpty(commentOwner.getNickname()) ? me.getFirstName() : commentOwner.getNickname();
      nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
      holder.setText(R.id.name_text_view, nickname);

      SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
      // Comments with a mention identity get the mentioned user's nickname and a trailing space as
      // a green, clickable prefix in front of the content.
      if (!comment.getMentionIdentify().isEmpty()) {
        User target;
        if (SessionManager.getInstance().isCurrentUser(comment.getMentionIdentify())) {
          target = new User();
          target.setPicture(SessionManager.getInstance().getCurrentUser().getPicture());
          target.setNickname(SessionManager.getInstance().getCurrentUser().getNickname());
          target.setPeerIdentify(SessionManager.getInstance().getCurrentUser().getPeerIdentify());
          target.setGender(SessionManager.getInstance().getCurrentUser().getGender());
        } else {
          target = peerComments.getUserByIdentity(comment.getMentionIdentify());
        }
        // Returning here also skips the content, time, tags and visibility setup for this row.
        if (target == null) {
          return;
        }
        String mentionText = target.getNickname() + " ";
        int color = DensityUtil.getColor(R.color.primary_green);
        String identify = comment.getMentionIdentify();
        SpannableString mentionString = new SpannableString(mentionText);
        mentionString.setSpan(new ForegroundColorSpan(color), 0, mentionString.length(), 0);
        // Tapping the mention first closes a reply shown by the activity; if none is shown it
        // checks the network and then opens that user's profile. identify is captured per row, so
        // each span opens the user it was built for.
        mentionString.setSpan(new ClickableSpan() {
          @Override public void onClick(@NonNull View widget) {
            if (dismissReplyIfShown()) {
              return;
            }

            if (NetworkState.getInstance().isOffline()) {
              DialogHelper.ErrorDialogs.showErrorDialog(getContext());
              return;
            }
            startActivity(PeerProfileActivity.newIntent(getActivity(), identify));
          }

          // Keeps the mention green and removes the underline that ClickableSpan draws by default.
          @Override public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
          }
        }, 0, mentionString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(mentionString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        holder.setMovementMethod(R.id.content_text_view, LinkMovementMethod.getInstance());
      }

      // A sticker's content is an image location loaded into the sticker view; it adds nothing to
      // the text, so a sticker shows text only when it carries a mention.
      if (CommentAttribute.RAW_MESSAGE == comment.getAttribute()) {
        stringBuilder.append(comment.getContent());
      } else if (CommentAttribute.STICKER == comment.getAttribute()) {
        ImageView stickerImageView = (ImageView) holder.getView(R.id.content_sticker_image_view);
        ImageLoader.with(getContext()).load(comment.getContent()).into(stickerImageView);
      }
      holder.setAutoLinkMask(R.id.content_text_view, 1);
      holder.setLinkTextColor(R.id.content_text_view, ContextCompat.getColor(getContext(), R.color.primary_green));
      holder.setText(R.id.content_text_view, stringBuilder);
      // The text view is shown for raw messages and for any comment with a mention, so a sticker
      // reply with a mention shows the mention above the sticker.
      boolean isVisibleContentTextView = CommentAttribute.RAW_MESSAGE == comment.getAttribute() ||
          (!comment.getMentionIdentify().isEmpty());
      holder.setVisibility(R.id.content_text_view, (isVisibleContentTextView ? View.VISIBLE : View.GONE));
      holder.setVisibility(R.id.content_sticker_image_view, CommentAttribute.STICKER == comment.getAttribute()
          ? View.VISIBLE : View.GONE);

      holder.setText(R.id.comment_time_text_view, comment.getCreatedAt() != null
          ? DateFormatter.formatTime(comment.getCreatedAt(), holder.getContext())
          : "");

      // Every clickable child carries the row's comment under one tag key; rowClickListener reads
      // it back to set selectedComment.
      holder.setTag(R.id.guest_avatar_image_view, R.id.tag_peer_guest_book_row_view_comment, comment);
      holder.setTag(R.id.name_text_view, R.id.tag_peer_guest_book_row_view_comment, comment);
      holder.setTag(R.id.comment_setting_image_view, R.id.tag_peer_guest_book_row_view_comment, comment);
      holder.setTag(R.id.reply_comment_text_view, R.id.tag_peer_guest_book_row_view_comment, comment);
      // Uses INVISIBLE rather than GONE, so the reply control keeps its space in the row when the
      // owner has blocked comments.
      holder.setVisibility(R.id.reply_comment_text_view, isCommentBlocked() ? View.INVISIBLE : View.VISIBLE);
      // Example: with highlightedId = 12, row 12 stays clear and every other row shows the blur;
      // with -1, no row is blurred.
      holder.setVisibility(R.id.blur_view, (highlightedId == comment.getId()) || (highlightedId == -1) ? View.GONE : View.VISIBLE);

      // Root rows hide the top divider in the first position and show the bottom divider only in
      // the last position; reply rows skip this step.
      if (getItemViewType(position) == 0) {
        boolean isTopComment = position == 0;
        boolean isLastComment = position == comments.size() - 1;
        holder.setVisibility(R.id.top_divider, isTopComment ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.bottom_divider, isLastComment ? View.VISIBLE : View.GONE);
      }
    }

    /**
     * Both layouts register the same listener on the same five child ids, so rowClickListener
     * handles roots and replies alike, dispatching on the view id.
     */
    @Override public BellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      BellViewHolder holder;
      if (viewType == 0) {
        holder = new BellViewHolder(R.layout.item_guest_book_comment, parent, null);
      } else {
        holder = new BellViewHolder(R.layout.item_guest_book_reply, parent, null);
      }
      holder.setOnClickListener(R.id.guest_avatar_image_view, rowClickListener);
      holder.setOnClickListener(R.id.name_text_view, rowClickListener);
      holder.setOnClickListener(R.id.comment_setting_image_view, rowClickListener);
      holder.setOnClickListener(R.id.reply_comment_text_view, rowClickListener);
      holder.setOnClickListener(R.id.blur_view, rowClickListener);
      return holder;
    }

    /**
     * Removes the comment itself and every row whose parent id equals it; for a root this drops
     * its whole thread. The list is refreshed once, and only if something was removed.
     */
    void removeCommentsById(int commentId) {
      boolean isRemoved = false;
      for (Iterator<Comment> iterator = comments.iterator(); iterator.hasNext(); ) {
        Comment comment = iterator.next();
        if (comment.getId() == commentId || comment.getParentId() == commentId) {
          iterator.remove();
          isRemoved = true;
        }
      }
      if (isRemoved) {
        notifyDataSetChanged();
      }
    }

    void clearHighlight() {
      highlightedId = -1;
    }

    /**
     * A null argument is ignored and the previous comments remain; otherwise the list is replaced
     * by the sorted copy built from the new data.
     */
    void setComments(PeerComments peerComments) {
      if (peerComments != null) {
        this.peerComments = peerComments;
        comments = sortComments(peerComments.getComments());
      }
    }

    /**
     * Each click first closes a reply shown by the activity and stops if one was open, then stops
     * when offline, then records the row's comment before dispatching on the view id.
     */
    private final SingleClickListener rowClickListener = new SingleClickListener() {
      @Override protected void onSingleClick(View v) {
        if (dismissReplyIfShown()) { return; }

        if (NetworkState.getInstance().isOffline()) {
          DialogHelper.ErrorDialogs.showErrorDialog(getContext());
          return;
        }

        Object tag = v.getTag(R.id.tag_peer_guest_book_row_view_comment);
        // Views without a comment tag, such as blur_view, leave selectedComment as it was from the
        // previous click.
        if (tag != null && tag instanceof Comment) {
          selectedComment = ((Comment) tag);
        }

        switch (v.getId()) {
          // Tapping a blurred row clears the highlight; the mention is removed only when nothing
          // has been typed, so typed text survives.
          case R.id.blur_view:
            clearHighlight();
            CommentAdapter.this.notifyDataSetChanged();
            if (TextUtils.isEmpty(mMessageEditText.getInputText())) {
              mMessageEditText.setMentionUserInfo(null, false, null);
            }
            break;
          // Opening the options cancels any reply in progress, the same way a text change does,
          // before showing the menu.
          case R.id.comment_setting_image_view: {
            if (selectedComment == null) {
              return;
            }

            if (!StringUtils.isEqual(mMessageEditText.getInputText(), lastInputText)) {
              lastInputText = mMessageEditText.getInputText();
            }
            replyParentId = -1;
            mMessageEditText.setMentionUserInfo(null, isSingleMessage, lastInputText);
            clearHighlight();
            CommentAdapter.this.notifyDataSetChanged();
            // Uses the loaded owner's nickname when that owner is in the users list, and otherwise
            // the current user's nickname.
            String commentOwnerName = (!CollectionUtils.isEmpty(peerComments.getUsers())
                && peerComments.getUserByIdentity(selectedComment.getIdentify()) != null)
                ? peerComments.getUserByIdentity(selectedComment.getIdentify()).getNickname()
                : SessionManager.getInstance().getCurrentUser().getNickname();

            String dialogTitle;
            long commentId = selectedComment.getId();

            if (CommentAttribute.RAW_MESSAGE == selectedComment.getAttribute()) {
              dialogTitle = String.format(v.getResources().getString(R.string.peer_guest_book_report_comment_dialog_title_raw_text),
                  commentOwnerName, selectedComment.getContent());
            } else {
              dialogTitle = String.format(v.getResources().getString(R.string.peer_guest_book_report_comment_dialog_title_sticker),
                  commentOwnerName);
            }
            // The current user is looking at their own guestbook.
            boolean isPeerPage = peerInfo != null
                && SessionManager.getInstance().isCurrentUser(peerInfo.getIdentify());
            boolean isMyComment = SessionManager.getInstance().isCurrentUser(selectedComment.getIdentify());
            // Own comments can only be deleted; on the viewer's own page, comments by others can
            // be reported or deleted; elsewhere they can only be reported.
            if (isMyComment) {
              DialogHelper.AlertDialogs.showMyCommentOptions(getFragmentManager(),
                  (SingleChoiceListBottomSheetDialog.SelectionListener) (index, item, subItem) -> deleteComment(commentId));
            } else if (isPeerPage) {
              DialogHelper.AlertDialogs.showOwnerCommentOptions(getFragmentManager(),
                  (SingleChoiceListBottomSheetDialog.SelectionListener) (i, item, subItem) -> {
                    // Owner options map index 0 to report and index 1 to delete; any other index
                    // does nothing.
                    if (i == 0) {
                      reportComment(commentId);
                    } else if (i == 1) {
                      deleteComment(commentId);
                    }
                  });
            } else {
              DialogHelper.AlertDialogs.showPeerCommentOptions(getFragmentManager(),
                  (SingleChoiceListBottomSheetDialog.SelectionListener) (i, item, subItem) ->
                      reportComment(commentId));
            }
            break;
          }
          // Avatar and name both open the profile of the comment's author, but only while
          // attached.
          case R.id.guest_avatar_image_view:
          case R.id.name_text_view:
            if (selectedComment == null) {
              return;
            }
            if (isAttached()) {
              startActivity(PeerProfileActivity.newIntent(getActivity(), selectedComment.getIdentify()));
            }
            break;
          // Replying to any row attaches the new comment to that row's thread, opens the keyboard,
          // adds a mention for reply rows and highlights the chosen row.
          case R.id.reply_comment_text_view: {
            if (selectedComment == null) {
              return;
            }
            // In single-message mode the input starts hidden, so the first reply click reveals it.
            if (isSingleMessage && !isMessageInputVisible()) {
              setMessageInputVisible(true);
            }
            // Example: a root with id 7 gives 7; a reply whose parent id is 7 also gives 7, so
            // replies always attach to the root.
            replyParentId = selectedComment.isRoot()
                ? selectedComment.getId()
                : selectedComment.getParentId();
            KeyboardUtils.showKeyboard(mMessageEditText, getActivity());
            User targetUser;
            User user = SessionManager.getInstance().getCurrentUser();
            // Falls back to a copy of the current user's details when the author is not in the
            // loaded users.
            targetUser = peerComments.getUserByIdentity(selectedComment.getIdentify());
            if (targetUser == null) {
              targetUser = new User();
              targetUser.setPicture(user.getPicture());
              targetUser.setNickname(user.getNickname());
              targetUser.setPeerIdentify(user.getPeerIdentify());
              targetUser.setGender(user.getGender());
            }
            if (!StringUtils.isEqual(mMessageEditText.getInputText(), lastInputText)) {
              lastInputText = mMessageEditText.getInputText();
            }
            // Replying to a root adds no mention; replying to a reply mentions that reply's
            // author.
            mMessageEditText.setMentionUserInfo(selectedComment.isRoot() ? null : targetUser,
                true, lastInputText);
            clearHighlight();
            highlightedId = selectedComment.getId();
            CommentAdapter.this.notifyDataSetChanged();

            // The scroll runs 250 ms later; the null check covers the view field being null by the
            // time it runs.
            final int position = commentAdapter.indexOfComment(selectedComment);
            mMessageRecyclerView.postDelayed(new Runnable() {
              @Override public void run() {
                if (mMessageRecyclerView != null) {
                  mMessageRecyclerView.smoothScrollToPosition(position);
                }
              }
            }, 250);
            break;
          }
        }
      }
    };
  }

  /**
   * Toggles only the input row and leaves mEnabledLayout as it is.
   */
  private void setMessageInputVisible(boolean isVisible) {
    mMessageInputLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Toggles the whole comment area, both mEnabledLayout and the input row.
   */
  private void setCommentInputVisible(boolean isVisible) {
    mEnabledLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    mMessageInputLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Asks for confirmation, then sends DeleteCommentRequest with a progress dialog. On success the
   * comment and its replies are removed locally and the new row count goes to the activity; on
   * failure a toast is shown.
   */
  private void deleteComment(long commentId) {
    if (!isAttached()) {
      return;
    }

    DialogHelper.AlertDialogs.showDeleteCommentDialog(getContext(), new ConfirmListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        showProgress(DensityUtil.getString(R.string.peer_guest_book_progress_deleting_comment));
        new DeleteCommentRequest(commentId)
            .setOnSuccessListener(response -> {
              dismissProgress();
              // The adapter removes by int, so ids larger than an int are narrowed here.
              removeCommentById((int) commentId);
              notifyCommentCount(commentAdapter.getCount());
            }).setOnErrorListener((code, message) -> {
          if (!isAttached()) {
            return;
          }
          dismissProgress();
          Toast.makeText(getActivity(), DensityUtil.getString(R.string.peer_guest_book_delete_comment_failed), Toast.LENGTH_SHORT).show();
        }).send();
      }
    }, new CancelListener() {
      @Override public void onClick(DialogInterface dialog, int which) { }
    });
  }

  /**
   * Asks for confirmation, then files an abuse report for the comment; on success the comment and
   * its replies are removed from the list, but the comment count is not sent to the activity.
   */
  private void reportComment(long commentId) {
    if (!isAttached()) {
      return;
    }

    DialogHelper.AlertDialogs.showReportCommentDialog(getContext(), new ConfirmListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        showProgress(DensityUtil.getString(R.string.peer_guest_book_progress_reporting_comment));
        Feedback feedback = new Feedback().createAbuseComment((int) commentId);
        new ReportCommentRequest<>(feedback)
            .setOnSuccessListener(response -> {
              dismissProgress();
              removeCommentById((int) commentId);
            }).setOnErrorListener((code, message) -> {
          if (!isAttached()) {
            return;
          }
          dismissProgress();
          Toast.makeText(getActivity(), DensityUtil.getString(R.string.peer_guest_book_report_comment_failed), Toast.LENGTH_SHORT).show();
        }).send();
      }
    }, new CancelListener() {
      @Override public void onClick(DialogInterface dialog, int which) { }
    });
  }

  /**
   * Refreshes the empty text after removal so the list area is never blank without a message.
   */
  private void removeCommentById(int targetId) {
    // Remove the comment as well as its replies
    commentAdapter.removeCommentsById(targetId);
    mEmptyTextView.setVisibility(commentAdapter.hasComments() ? View.GONE : View.VISIBLE);
  }

  /**
   * An empty identity returns before the refresh spinner starts. Results arrive in
   * onCommentsLoaded or onCommentsLoadFailed, and both stop the spinner.
   */
  private void loadComments(@NonNull String identify) {
    if (TextUtils.isEmpty(identify)) {
      return;
    }

    mSwipeRefreshLayout.setRefreshing(true);
    new CommentsLoadRequest(identify)
        .setOnSuccessListener((ApiRequest.SuccessListener<PeerComments>) this::onCommentsLoaded)
        .setOnErrorListener(this::onCommentsLoadFailed)
        .send();
  }

  /**
   * Loads one thread by comment id; results go to onSingleMessageLoaded or
   * onSingleMessageLoadFailed.
   */
  private void loadSingleMessage(@NonNull long commentId) {
    mSwipeRefreshLayout.setRefreshing(true);
    new SingleMessageRequest(commentId)
        .setOnSuccessListener((ApiRequest.SuccessListener<PeerComments>) this::onSingleMessageLoaded)
        .setOnErrorListener(this::onSingleMessageLoadFailed)
        .send();
  }

  /**
   * Single-message mode wins; otherwise the name depends on whether peerInfo has an identity that
   * belongs to the current user.
   */
  private String getPageName() {
    String pageName;
    if (isSingleMessage) {
      pageName = "View_Peer_Message_Details";
    } else if (peerInfo != null && (!TextUtils.isEmpty(peerInfo.getIdentify()))
        && SessionManager.getInstance().isCurrentUser(peerInfo.getIdentify())) {
      pageName = "View_Own_Guestbook";
    } else {
      pageName = "View_Peer_Guestbook";
    }
    return pageName;
  }

  private boolean isMessageInputVisible() {
    return mMessageInputLayout.getVisibility() == View.VISIBLE;
  }

  /**
   * True only on the current user's own page when that page does not allow comments;
   * onBindViewHolder then hides each row's reply control.
   */
  private boolean isCommentBlocked() {
    return peerInfo != null
        && SessionManager.getInstance().isCurrentUser(peerInfo.getIdentify())
        && !peerInfo.isAllowComment();
  }

  /**
   * Stops the spinner, then ignores the result if peer info is missing or if the page disallows
   * comments and is not the viewer's own. Otherwise it sets the empty text and creates or refills
   * the adapter.
   */
  private void onCommentsLoaded(PeerComments peerComments) {
    if (!isAttached()) {
      return;
    }
    mSwipeRefreshLayout.setRefreshing(false);
    if (peerInfo == null) {
      return;
    }
    boolean isPeerPage = SessionManager.getInstance().isCurrentUser(peerInfo.getIdentify());
    // Another user's page with comments disallowed shows no comments even when some were returned.
    if (!(peerInfo.isAllowComment() || isPeerPage)) {
      return;
    }

    if (peerComments == null) {
      return;
    }

    mEmptyTextView.setVisibility(CollectionUtils.isEmpty(peerComments.getComments()) ? View.VISIBLE : View.GONE);
    if (commentAdapter == null) {
      commentAdapter = new CommentAdapter(peerComments);
      mMessageRecyclerView.setAdapter(commentAdapter);
    } else {
      commentAdapter.setComments(peerComments);
      commentAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Any failure shows the empty text and adds no retry prompt.
   */
  private void onCommentsLoadFailed(int code, String errorCode) {
    if (isAttached()) {
      mSwipeRefreshLayout.setRefreshing(false);
      mEmptyTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Records the thread owner and root id in alertInfo for later sends, titles the toolbar with the
   * owner's name, fills the adapter and scrolls to the last row.
   */
  private void onSingleMessageLoaded(PeerComments peerComments) {
    if (!isAttached()) {
      return;
    }
    mSwipeRefreshLayout.setRefreshing(false);
    if (peerComments == null) {
      return;
    }
    if (alertInfo == null) {
      return;
    }
    alertInfo.setOwnerIdentify(peerComments.getOwnerIdentify());
    if (CollectionUtils.isNotEmpty(peerComments.getComments())) {
      Comment comment = peerComments.getComments().get(0);
      // The first comment decides the thread: its own id if it is a root, otherwise its parent id,
      // so sends without a selected row go to this root.
      alertInfo.setReplyToId(comment.isRoot() ? comment.getId() : comment.getParentId());
    }
    // The owner's name comes from the users list, or from the current user when they own the
    // thread; otherwise the title gets "".
    User user = peerComments.getUserByIdentity(peerComments.getOwnerIdentify());
    String name = "";
    if (user == null) {
      if (SessionManager.getInstance().isCurrentUser(peerComments.getOwnerIdentify())) {
        name = SessionManager.getInstance().getCurrentUser().getNickname();
      }
    } else {
      name = user.getNickname();
    }
    mToolbarTitleView.setText(String.format(getString(R.string.peer_guest_book_single_message_title), name));
    mEmptyTextView.setVisibility(CollectionUtils.isEmpty(peerComments.getComments()) ? View.VISIBLE : View.GONE);
    if (commentAdapter == null) {
      commentAdapter = new CommentAdapter(peerComments);
      mMessageRecyclerView.setAdapter(commentAdapter);
    } else {
      commentAdapter.setComments(peerComments);
      commentAdapter.notifyDataSetChanged();
    }
    // Scroll to the bottom when loading data completed
    int index = CollectionUtils.size(peerComments.getComments());
    // Example: 4 comments scroll to position 3; an empty or missing list skips the scroll.
    if (index > 0) {
      mMessageRecyclerView.getLayoutManager()
          .scrollToPosition(index - 1);
    }
  }

  private void onSingleMessageLoadFailed(int code, String errorCode) {
    if (!isAttached()) { return; }

    mSwipeRefreshLayout.setRefreshing(false);

    // Error code 1 while offline offers a retry, which reloads the same comment id, or a cancel,
    // which goes back to the main activity.
    if (code == 1 && NetworkState.getInstance().isOffline()) {
      DialogHelper.ErrorDialogs.showRetryDialog(getContext(),
          new ConfirmListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (!isAttached()) {
                return;
              }
              if (isSingleMessage) {
                loadSingleMessage(alertInfo.getCommentId());
              }
            }
          },
          new CancelListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (!isAttached()) {
                return;
              }
              MainActivity.launch(getActivity(), false);
            }
          });
    } else {
      // Closed, deleted and reported threads hide the comment area, and each of these three error
      // codes shows its own notice; any other error code leaves the area visible and all three
      // notices hidden.
      boolean isClosed = "comment_board_closed".equals(errorCode);
      mEnabledLayout.setVisibility((isClosed || "comment_deleted".equals(errorCode) || "comment_reported".equals(errorCode))
          ? View.GONE : View.VISIBLE);
      mLockTextView.setVisibility(("comment_board_closed".equals(errorCode)) ? View.VISIBLE : View.GONE);
      mCommentDeletedTextView.setVisibility(("comment_deleted".equals(errorCode)) ? View.VISIBLE: View.GONE);
      mCommentReportedTextView.setVisibility(("comment_reported".equals(errorCode)) ? View.VISIBLE: View.GONE);
    }
  }

  /**
   * Comments go to the thread owner's identity in single-message mode and to the viewed peer's
   * identity otherwise; single-message mode needs alertInfo, which carries that owner.
   */
  private void sendComment(Comment comment) {
    if (comment == null) {
      return;
    }
    if (isSingleMessage && alertInfo == null) {
      return;
    }
    String identify = isSingleMessage ? alertInfo.getOwnerIdentify() : peerInfo.getIdentify();
    showProgress(DensityUtil.getString(R.string.peer_guest_book_progress_sending_comment));
    new SendCommentRequest(identify, comment)
        .setOnSuccessListener(id -> onCommentSent(comment, id))
        .setOnErrorListener((code, errorCode) -> onSendFailed(comment, code, errorCode))
        .send();
  }

  /**
   * A null id dismisses the progress dialog and changes nothing else. Otherwise it clears the
   * input and mention, stamps the comment locally with the current time and the server id, inserts
   * it, updates the empty text and count, and scrolls to the new row.
   */
  private void onCommentSent(Comment comment, Integer id) {
    dismissProgress();
    if (id == null) {
      return;
    }

    lastInputText = null;
    mMessageEditText.getText().clear();
    mMessageEditText.setMentionUserInfo(null, false, null);

    comment.setCreatedAt(Calendar.getInstance().getTime());
    comment.setId(id);
    commentAdapter.addComment(comment);
    mEmptyTextView.setVisibility(commentAdapter.hasComments() ? View.GONE : View.VISIBLE);
    notifyCommentCount(commentAdapter.getCount());
    mMessageRecyclerView.getLayoutManager()
        .scrollToPosition(commentAdapter.indexOfComment(comment));

    // Analytics Log
    AnalyticsLogger.logEvent("leaves_peer_message");
  }

  /**
   * Error code 1 shows the generic failure toast. Otherwise the error code string chooses between
   * locking the board, removing the deleted thread, removing the reported comment, or the generic
   * toast.
   */
  private void onSendFailed(Comment comment, int code, String errorCode) {
    if (!isAttached()) { return; }

    dismissProgress();
    if (code == 1) {
      Toast.makeText(getActivity(), DensityUtil.getString(R.string.peer_guest_book_send_comment_failed), Toast.LENGTH_SHORT).show();
      return;
    }
    switch (errorCode) {
      case "comment_board_closed":
        setCommentInputVisible(false);
        mLockTextView.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), DensityUtil.getString(R.string.peer_guest_book_close), Toast.LENGTH_SHORT).show();
        break;
      case "comment_deleted":
        // Removes the thread this comment was replying to, found through its parent id, since the
        // rejected comment itself was never added.
        Comment cmt = commentAdapter.findRootComment(comment);
        if (cmt != null) {
          removeCommentById((int) cmt.getId());
        }
        Toast.makeText(getActivity(), DensityUtil.getString(R.string.peer_guest_book_comment_deleted), Toast.LENGTH_SHORT).show();
        break;
      case "comment_reported":
        // The unsent comment has no server id yet, so this removes by whatever id it carries.
        removeCommentById((int) comment.getId());
        Toast.makeText(getActivity(), DensityUtil.getString(R.string.peer_guest_book_comment_reported), Toast.LENGTH_SHORT).show();
        break;
      default:
        Toast.makeText(getActivity(), DensityUtil.getString(R.string.peer_guest_book_send_comment_failed), Toast.LENGTH_SHORT).show();
        break;
    }
  }

  /**
   * Stores the peer, then decides visibility. On the viewer's own page with comments disallowed,
   * the comment area stays but the input is hidden. On another user's page that disallows
   * comments, the area is hidden and the lock text shown. With comments allowed, input depends on
   * whether the viewer's own peer profile is enabled. Comments load unless that profile is
   * disabled.
   */
  @Override public void onPeerInfoLoaded(PeerInfo peerInfo) {
    if (peerInfo == null) {
      return;
    }
    if (!isAttached()) {
      return;
    }

    this.peerInfo = peerInfo;
    boolean isAllowComment = peerInfo.isAllowComment();
    boolean isPeerPage = this.peerInfo != null
        && SessionManager.getInstance().isCurrentUser(this.peerInfo.getIdentify());
    // Only the viewer's own page can count as disabled, when their peer profile is not enabled.
    boolean isDisabled = isPeerPage && !this.peerInfo.getProfile().isPeerEnabled();

    if (!isAllowComment) {
      if (isPeerPage) {
        setCommentInputVisible(true);
        setMessageInputVisible(false);
        mLockTextView.setVisibility(View.GONE);
      } else {
        setCommentInputVisible(false);
        mLockTextView.setVisibility(View.VISIBLE);
      }
    } else {
      setCommentInputVisible(!isDisabled);
      mLockTextView.setVisibility(View.GONE);
      // Example: a disabled own page with 3 comments shows the join prompt; with 0 comments, or on
      // an enabled page, it shows the plain empty text, which is visible only when the count is 0.
      mEmptyTextView.setText(isDisabled && this.peerInfo.getCommentCount() > 0
          ? R.string.peer_guest_book_join_to_see_comment
          : R.string.peer_guest_book_empty);
      mEmptyTextView.setVisibility((isDisabled || this.peerInfo.getCommentCount() == 0)
          ? View.VISIBLE : View.GONE);
    }

    // The scroll container follows whichever of the two messages is visible, so it also updates
    // when the lock branch left the empty text unchanged.
    if (mEmptyTextView.getVisibility() == View.VISIBLE || mUnreleasedTextView.getVisibility() == View.VISIBLE) {
      mEmptyScrollView.setVisibility(View.VISIBLE);
    } else {
      mEmptyScrollView.setVisibility(View.GONE);
    }

    if (!isDisabled) {
      loadComments(this.peerInfo.getIdentify());
    }

    // If the profile activity is already showing its own reply UI, the guestbook input row stays
    // hidden.
    if (!isSingleMessage && getActivity() != null && (getActivity() instanceof PeerProfileActivity)
        && ((PeerProfileActivity) getActivity()).isReplyShown()) {
      setMessageInputVisible(false);
    }
  }

  /**
   * A failed profile load only reveals the empty text; nothing is retried.
   */
  @Override public void onLoadFailed(String errMsg) {
    if (isAttached()) {
      mEmptyTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs after onViewCreated has bound the views. It builds the progress dialog, the sticker grid,
   * the list layout manager and the input listeners, then starts the single-thread load.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    mMessageInputLayout.findViewById(R.id.function_icon).setVisibility(View.GONE);

    // The progress dialog is created here, so showProgress and dismissProgress do nothing before
    // this point and after onDestroy.
    progressDialog = new LoadingDialog(getActivity());
    progressDialog.setLoadingMessage(getString(R.string.peer_loading_progress_dialog_title));

    // Setup for Sticker Grid
    stickerAdapter = new StickerAdapter(getActivity(), R.layout.sticker_row, stickers);
    mStickerGridView.setAdapter(stickerAdapter);
    // Tapping a sticker sends it straight away as a comment, with the same reply and mention rules
    // as the send button, then hides the grid.
    mStickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!isAttached()) {
          return;
        }

        Comment comment = new Comment();
        comment.setAttribute(CommentAttribute.STICKER);
        comment.setIdentify(SessionManager.getInstance().getCurrentUser().getPeerIdentify());
        comment.setContent(stickers.get(position));
        // An explicit reply target wins; with none, single-message mode attaches to the thread
        // root recorded by onSingleMessageLoaded.
        if (replyParentId != -1) {
          comment.setParentId(replyParentId);
        } else if (isSingleMessage) {
          comment.setParentId(alertInfo.getReplyToId());
        }
        if (mMessageEditText.hasMention()) {
          // A mention is attached only when the reply target already has replies in the list.
          if (mMessageEditText.getMentionUser() != null && commentAdapter.hasReplies(replyParentId)) {
            String mentionIdentify = mMessageEditText.getMentionUser().getPeerIdentify();
            if (mentionIdentify != null) {
              comment.setMentionIdentify(mentionIdentify);
            }
          }
        }
        // Cleared before sending, so the next comment starts as a new root unless a row is chosen
        // again.
        replyParentId = -1;

        sendComment(comment);
        commentAdapter.clearHighlight();
        mStickerGridView.setVisibility(View.GONE);
      }
    });
    // Pull-to-refresh is enabled only while the sticker grid shows its first item.
    mStickerGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) { }

      @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mSwipeRefreshLayout != null) {
          mSwipeRefreshLayout.setEnabled(firstVisibleItem == 0);
        }
      }
    });
    // Setup for Message List View
    mMessageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Losing focus cancels the reply target. Every focus change hides the stickers, and the send
    // button is visible only while the field has focus.
    mMessageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean hasFocus) {
        // Click on EditText on focus
        if (!hasFocus) {
          replyParentId = -1;
        }
        mStickerGridView.setVisibility(View.GONE);
        mSendButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
      }
    });

    // Monitor the length of input text
    mMessageEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

      // Only the typed text, with the mention tag excluded, counts, so whitespace or a bare
      // mention leaves the button gray and not clickable.
      @Override public void afterTextChanged(Editable s) {
        boolean isValid = mMessageEditText.getInputText().trim().length() > 0;
        mSendButton.setTextColor(DensityUtil.getColor(isValid ? R.color.primary_green : R.color.gray_300));
        mSendButton.setClickable(isValid);
      }
    });

    // Load message content for single page
    if (isSingleMessage) {
      // Single-message mode loads here, since its alertInfo was set in onCreateView.
      loadSingleMessage(alertInfo.getCommentId());
    }
  }

  /**
   * Handles the sticker toggle and the send button; both paths end by hiding the keyboard.
   */
  @OnClick({R.id.sticker_icon, R.id.tv_send_btn})
  void onClickListener(View view) {
    int id = view.getId();
    if (id == R.id.sticker_icon) {
      // Toggles the grid. When there are no stickers yet, it fetches them, caches a non-empty
      // result, and on error falls back to any cached list; an empty result or an empty cache
      // shows nothing.
      if (mStickerGridView.isShown()) {
        mStickerGridView.setVisibility(View.GONE);
      } else if (!CollectionUtils.isEmpty(stickers)) {
        showStickers();
      } else {
        new StickerRequest()
            .setOnSuccessListener(new ApiRequest.SuccessListener<List<String>>() {
              @Override public void onSuccess(List<String> stickerUrls) {
                if (CollectionUtils.isEmpty(stickerUrls)) {
                  return;
                }
                StickerCache.saveStickers(stickerUrls);
                stickers.clear();
                stickers.addAll(stickerUrls);
                showStickers();
              }
            }).setOnErrorListener(new ApiRequest.ErrorListener() {
              @Override public void onError(int code, String msg) {
                if (!CollectionUtils.isEmpty(StickerCache.getStickers())) {
                  stickers.clear();
                  stickers.addAll(StickerCache.getStickers());
                  showStickers();
                }
              }
            })
            .send();
      }
    } else if (id == R.id.tv_send_btn) {
      // getText holds the mention tag and the typed text together; the tag is removed further
      // down.
      String msg = mMessageEditText.getText().toString();
      // In guestbook mode an empty field or missing peer stops the send; single-message mode skips
      // the emptiness check and requires alertInfo instead.
      if (!isSingleMessage && (msg.isEmpty() || peerInfo == null)) {
        return;
      }
      if (isSingleMessage && alertInfo == null) {
        return;
      }
      Comment comment = new Comment();
      comment.setAttribute(CommentAttribute.RAW_MESSAGE);
      comment.setIdentify(SessionManager.getInstance().getCurrentUser().getPeerIdentify());

      if (replyParentId != -1) {
        comment.setParentId(replyParentId);
      } else if (isSingleMessage) {
        comment.setParentId(alertInfo.getReplyToId());
      }
      if (mMessageEditText.hasMention()) {
        if (mMessageEditText.getMentionUser() != null && commentAdapter.hasReplies(replyParentId)) {
          String mentionIdentify = mMessageEditText.getMentionUser().getPeerIdentify();
          if (mentionIdentify != null) {
            comment.setMentionIdentify(mentionIdentify);
          }
        }
      }
      replyParentId = -1;

      // Remove the identify tag
      String content = TextUtils.isEmpty(mMessageEditText.getTagText())
          ? msg
          : msg.substring(mMessageEditText.getTagText().length());
      // Example: a 6-character tag followed by " hello" leaves " hello" after substring and
      // "hello" after trim.
      content = content.trim();

      comment.setContent(content);
      sendComment(comment);
      // Clears highlight and blur at once rather than waiting for the send result.
      commentAdapter.clearHighlight();
      commentAdapter.notifyDataSetChanged();
    }
    KeyboardUtils.hideKeyboard(getActivity());
  }

  /**
   * Mode and alertInfo are read only when the arguments contain alertInfo; otherwise the fragment
   * stays in guestbook mode.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getArguments() != null && getArguments().containsKey("comment_alert_info")) {
      isSingleMessage = getArguments().getBoolean("is_single_message", false);
      alertInfo = (CommentAlertInfo) getArguments().getSerializable("comment_alert_info");
    }
    return inflater.inflate(R.layout.fragment_peer_guest_book, container, false);
  }

  /**
   * The dialog is dismissed and dropped so that late request callbacks find no dialog to show.
   */
  @Override public void onDestroy() {
    dismissProgress();
    if (progressDialog != null) {
      progressDialog = null;
    }
    super.onDestroy();
  }

  /**
   * Only a hosting PeerProfileActivity gets this fragment as a profile callback.
   */
  @Override public void onStart() {
    super.onStart();
    if (!isAttached()) {
      return;
    }
    if (getActivity() instanceof PeerProfileActivity) {
      ((PeerProfileActivity) getActivity()).addProfileCallback(this);
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (!isAttached()) {
      return;
    }
    if (getActivity() instanceof PeerProfileActivity) {
      ((PeerProfileActivity) getActivity()).removeProfileCallback(this);
    }
  }

  @OnClick(R.id.toolbar_back_image_button)
  void onToolbarBackPressed(View view) {
    if (isAttached() && (getActivity() instanceof H2ContainerActivity)) {
      ((H2ContainerActivity) getActivity()).navigateBack();
    }
  }

  /**
   * ButterKnife must bind before any view field is used. The defaults set here are then adjusted
   * for single-message mode, and pull-to-refresh reloads whichever source the current mode uses.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    mUnreleasedTextView.setVisibility(View.GONE);
    setCommentInputVisible(true);
    mMessageEditText.setTextChangeListener(textChangeListener);
    mMessageEditText.setHint(R.string.peer_guest_book_reply);

    // Single-message mode shows its own toolbar and keeps the input hidden until the user taps
    // reply.
    if (isSingleMessage && alertInfo != null) {
      mToolbar.setVisibility(View.VISIBLE);
      setMessageInputVisible(false);
    }

    mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_green);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (!isSingleMessage && peerInfo != null) {
          loadComments(peerInfo.getIdentify());
        } else if (isSingleMessage && alertInfo != null) {
          loadSingleMessage(alertInfo.getCommentId());
        }
      }
    });
  }

  /**
   * Each time the page becomes visible in guestbook mode a page event is sent. In either mode
   * comments reload if peer info exists and the viewer's own profile is not disabled.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && !isSingleMessage) {
      PageTracker.getInstance().newEvent()
          .setPageName(getPageName())
          .send();
    }

    if (isVisibleToUser) {
      boolean isPeerPage = peerInfo != null
          && SessionManager.getInstance().isCurrentUser(peerInfo.getIdentify());
      boolean isDisabled = isPeerPage && !peerInfo.getProfile().isPeerEnabled();
      if (!isDisabled && peerInfo != null) {
        loadComments(peerInfo.getIdentify());
      }
    }
  }

  /**
   * An empty message keeps the dialog's previous text.
   */
  private void showProgress(String message) {
    if (progressDialog != null) {
      if (!TextUtils.isEmpty(message)) {
        progressDialog.setLoadingMessage(message);
      }
      progressDialog.showLoading();
    }
  }

  private void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismissLoading();
    }
  }

  /**
   * Skips the update when the fragment is not added, since an async sticker result can arrive
   * after it is removed.
   */
  private void showStickers() {
    if (!isAdded()) {
      return;
    }
    stickerAdapter.notifyDataSetChanged();
    mStickerGridView.setVisibility(View.VISIBLE);
  }

  /**
   * Only a hosting PeerProfileActivity receives the new count.
   */
  private void notifyCommentCount(int count) {
    if (count >= 0 && isAttached() && (getActivity() instanceof PeerProfileActivity)) {
      ((PeerProfileActivity) getActivity()).updateCommentCount(count);
    }
  }

  /**
   * Stores the mode and alertInfo as arguments; onCreateView reads them back, and the mode is used
   * only when alertInfo is present.
   */
  public static PeerGuestBookFragment newInstance(boolean isSingleMessage, CommentAlertInfo alertInfo) {
    PeerGuestBookFragment fragment = new PeerGuestBookFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_single_message", isSingleMessage);
    bundle.putSerializable("comment_alert_info", alertInfo);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Sorts with CommentComparator, pulls out the roots in reversed order and groups replies by
   * parent id, then inserts each group after its root. Example: sorted [R1, a(1), R2] gives roots
   * [R2, R1] and map {1: [a]}, so the result is [R2, R1, a].
   */
  private List<Comment> sortComments(List<Comment> comments) {
    Collections.sort(comments, new CommentComparator());
    // Separate root comments from their replies, which are grouped by parent id
    List<Comment> newSortList = new ArrayList<>();
    LongSparseArray<List<Comment>> repliesMap = new LongSparseArray<>();
    List<Comment> replies;
    for (Comment item : comments) {
      if (item.isRoot()) {
        // Inserting at index 0 reverses the comparator's order for the roots.
        newSortList.add(0, item);
      } else {
        replies = repliesMap.get(item.getParentId());
        replies = replies == null ? new ArrayList<>() : replies;
        replies.add(item);
        // append is used for both new and existing keys, and the group list is the same object
        // that was just extended.
        repliesMap.append(item.getParentId(), replies);
      }

    }
    // Insert the replies right after their root comment
    for (int i = 0; i < newSortList.size(); i++) {
      // Replies inserted at i + 1 are visited next; they find no group unless a reply's id is
      // itself a parent id in the map.
      Long key = newSortList.get(i).getId();
      if (repliesMap.get(key) != null) {
        newSortList.addAll(i + 1, repliesMap.get(key));
      }
    }
    return newSortList;
  }

  /**
   * Serializable so it can travel in the fragment's argument Bundle. commentId comes from the
   * caller; the owner identity and reply root are set after the thread loads.
   */
  public static class CommentAlertInfo implements Serializable {

    private final String targetIdentify;
    private final String ownerName;
    /**
     * Holds the owner identity exposed by getOwnerIdentify and setOwnerIdentify; it stays null
     * until onSingleMessageLoaded sets it.
     */
    private String replyId;
    private long commentId = -1;
    private long replyToId = -1;

    public CommentAlertInfo(String targetIdentify, String ownerName, long commentId) {
      this.targetIdentify = targetIdentify;
      this.ownerName = ownerName;
      this.commentId = commentId;
    }

    /**
     * Returns the identity stored by setOwnerIdentify, or null before the thread has loaded.
     */
    public String getOwnerIdentify() {
      return replyId;
    }

    public long getCommentId() {
      return commentId;
    }

    /**
     * -1 until onSingleMessageLoaded records the thread root.
     */
    public long getReplyToId() {
      return replyToId;
    }

    public void setOwnerIdentify(String ownerIdentify) {
      this.replyId = ownerIdentify;
    }

    public void setReplyToId(long replyToId) {
      this.replyToId = replyToId;
    }
  }

  /**
   * If the reply is shown in the profile activity, dismiss it
   * and return true to consume the click event.
   */
  private boolean dismissReplyIfShown() {
    if (isAttached() && (getActivity() instanceof PeerProfileActivity)) {
      PeerProfileActivity activity = (PeerProfileActivity) getActivity();
      if (activity.isReplyShown()) {
        activity.setReplyShown(false);
        return true;
      }
    }
    return false;
  }
}
