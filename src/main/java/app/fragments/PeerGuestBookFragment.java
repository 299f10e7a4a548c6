/*
 * Shows a peer's guest book as a list where each root comment is followed by its replies, with an
 * input bar for posting text or stickers, replying, and deleting or reporting comments. In board
 * mode the hosting PeerProfileActivity pushes PeerInfo through PeerInfoListener between onStart
 * and onStop, and the fragment then loads every comment. In single message mode, set from the
 * arguments, it loads one thread with CommentDetailApi and stores the thread's owner and root id
 * in CommentAlertInfo. A post is built as a Comment, sent with CreateCommentApi, and on success
 * inserted into CommentAdapter without a reload. The reply state (replyParentId,
 * replyTargetIdentify and the adapter's highlight) is shared by the send, sticker, row-click and
 * mention-cleared paths and is reset after each submit. binding is created in onCreateView and
 * nulled in onDestroyView, so async callbacks check it before touching views.
 */
package app.fragments;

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
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalverex.h2.MainActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.api.common.data.model.Feedback;
import com.h2.chat.view.custom.MessageStickerPanel;
import com.h2.models.user.User;
import com.h2.peer.data.emuns.CommentAttribute;
import com.h2.peer.data.model.Comment;
import com.h2.peer.data.model.CommentComparator;
import com.h2.peer.data.model.PeerComments;
import com.h2.peer.data.model.PeerInfo;
import com.h2.view.TagEditText;
import com.evvezo.android.h2syncapp.R;

import user.account.AccountManager;
import analytics2.AnalyticsManager;
import peer.api.CommentDetailApi;
import peer.api.CreateCommentApi;
import peer.api.DeleteCommentApi;
import peer.api.PeerCommentsApi;
import app.toolbar.ToolbarBuilder;
import base.BaseFragment;
import view.debounce.DebouncedClickListener;
import app.common.WindowInsetsApplier;
import app.files3.DensityUtils;
import app.files3.NetworkMonitor;
import android.text.TextUtils;
import app.customview.CustomProgressDialog;
import app.binding.PeerGuestBookBinding;
import app.dialogs.ErrorDialogs;
import app.dialogs.PeerDialogs;
import app.analytics2.AnalyticsEventsKtKt;
import api.request.FeedbackRequest;
import app.format2.DateExtensionsKt;
import imageloader.ImageLoader;
import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import app.dialog5.GenderPickerDialog;
import app.ui.util.CollectionUtils;
import app.ui.util.KeyboardUtils;
import app.diary.ui3.ItemViewHolder;
import app.viewmodel3.ChatViewModel;
import app.viewmodel3.ViewModelFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public class PeerGuestBookFragment extends BaseFragment implements PeerProfileActivity.PeerInfoListener {
    /**
     * Set in onCreateView and nulled in onDestroyView; every network and click callback checks it
     * because responses can arrive after the view is gone.
     */
    private PeerGuestBookBinding binding = null;
    private ChatViewModel viewModel = null;
    private ToolbarBuilder toolbar;
    private PeerInfo peerInfo;
    private CustomProgressDialog loadingDialog = null;
    private CommentAdapter commentAdapter;

    /**
     * -1 means no reply target. Otherwise it holds the id of the root comment being replied to and
     * becomes the parentId of the next text or sticker post; each submit resets it to -1.
     */
    private long replyParentId = -1L;

    /**
     * Holds a snapshot of the input's plain text, taken whenever the reply target changes, and is
     * passed back to setMentionUserInfo; cleared after a successful send.
     */
    private String replyTargetIdentify;

    private boolean singleMessageMode = false;
    /**
     * Filled from the arguments in onCreateView; in single message mode its owner and parent ids
     * are filled in once the thread loads.
     */
    private CommentAlertInfo alertInfo = null;
    /**
     * The comment whose row view was tapped last; it keeps its previous value when the tapped view
     * carries no comment tag.
     */
    private Comment selectedComment;

    /**
     * Decides what the board shows from three flags: whether comments are allowed, whether this is
     * the user's own profile, and whether the user's own recruit status is off. Example: own
     * profile, comments allowed, recruit off and 3 comments gives a hidden list and input, the
     * "join to see" empty text, and no comment request. Another user's closed board shows only the
     * lock text.
     */
    @Override
    public void onPeerInfoLoaded(PeerInfo peerInfo) {
        if (peerInfo == null) {
            return;
        }
        if (isFragmentActive() && binding != null) {
            this.peerInfo = peerInfo;
            final boolean isAllowComment = peerInfo.isAllowComment();
            final boolean isMyProfile = this.peerInfo != null && AccountManager.getInstance().isSamePeer(this.peerInfo.getIdentify());
            // 自分の掲示板 かつ たまり場勧誘ステータスがオフの場合 投稿できないようにする
            final boolean isRejectRecruit = isMyProfile && !this.peerInfo.getProfile().isPeerEnabled();
            if (!isAllowComment) {
                if (isMyProfile) {
                    // 掲示板を開放もされていないが、自分の掲示板なので自分の掲示板が表示できる
                    setCommentsVisible(true);
                    setReplyBoxVisible(false);
                    binding.lockTextView.setVisibility(View.GONE);
                } else {
                    setCommentsVisible(false);
                    binding.lockTextView.setVisibility(View.VISIBLE);
                }
            } else {
                // 自分の掲示板 かつ たまり場勧誘ステータスがオフの場合 投稿できないようにする
                setCommentsVisible(!isRejectRecruit);
                binding.lockTextView.setVisibility(View.GONE);
                // show join tips text for guest book if disabled recruit
                binding.emptyTextView.setText(isRejectRecruit && this.peerInfo.getCommentCount() > 0 ?
                        R.string.peer_guest_book_join_to_see_comment : R.string.peer_guest_book_empty);
                binding.emptyTextView.setVisibility(isRejectRecruit || (this.peerInfo.getCommentCount() == 0)
                        ? View.VISIBLE
                        : View.GONE);
            }
            // The empty scroll view wraps both the empty and unreleased texts, so it is shown
            // whenever either of them is visible.
            if (binding.emptyTextView.getVisibility() == View.VISIBLE || binding.unreleasedTextView.getVisibility() == View.VISIBLE) {
                binding.emptyScrollView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyScrollView.setVisibility(View.GONE);
            }
            // With recruit off on the user's own board the list stays hidden, so fetching comments
            // would only fill an invisible adapter.
            if (!isRejectRecruit) {
                loadComments(this.peerInfo.getIdentify());
            }
            // While the profile activity wants to show its prompt, the input bar stays hidden even
            // if the branches above made it visible.
            if (!singleMessageMode && getActivity() != null && getActivity() instanceof PeerProfileActivity) {
                final PeerProfileActivity peerProfileActivity = (PeerProfileActivity) getActivity();
                if (peerProfileActivity.shouldShowPrompt()) {
                    setReplyBoxVisible(false);
                }
            }
        }
    }

    /**
     * Only the empty text is revealed; the list and input keep whatever visibility they had
     * before.
     */
    @Override
    public void onPeerInfoFailed(final String errorId) {
        if (isFragmentActive() && binding != null) {
            binding.emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the mention prefix is removed from the input. The next post is no longer a reply,
     * so the reply parent is dropped, the text is snapshotted, and the highlight and blur are
     * cleared from every row.
     */
    private final TagEditText.TextChangeListener textChangeListener = new TagEditText.TextChangeListener() {
        @Override
        public void onMentionCleared() {
            if (binding == null) {
                return;
            }
            final String body = binding.messageInputBar.messageEdit.getPlainText();
            if (!TextUtils.equals(body, replyTargetIdentify)) {
                replyTargetIdentify = binding.messageInputBar.messageEdit.getPlainText();
            }
            replyParentId = -1L;
            binding.messageInputBar.messageEdit.setMentionUserInfo(null, singleMessageMode, replyTargetIdentify);
            commentAdapter.clearHighlight();
            commentAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Both values travel in the arguments Bundle under the same keys that onCreateView reads back;
     * CommentAlertInfo must therefore stay Serializable.
     */
    public static PeerGuestBookFragment newInstance(final boolean singleMessageMode, final CommentAlertInfo alertInfo) {
        final PeerGuestBookFragment fragment = new PeerGuestBookFragment();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("is_single_message", singleMessageMode);
        arguments.putSerializable("comment_alert_info", alertInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs after onViewCreated, so binding, viewModel and the listeners set there already exist.
     * Views created by onViewCreated are configured here, and in single message mode the thread
     * request starts at the end.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (binding == null) {
            return;
        }
        setupToolbar();

        // With the sticker button not visible, showContentView shows it and makes the keyboard
        // button invisible; the next lines then hide the reply layout and the sticker button
        // again, so the input starts with neither button showing.
        showContentView();
        binding.messageInputBar.layoutMessageReply.setVisibility(View.GONE);
        // Hide the sticker button.
        binding.messageInputBar.buttonSticker.setVisibility(View.GONE);

        // Created here and reused by showProgress and dismissProgress, which both skip their work
        // while it is null.
        loadingDialog = new CustomProgressDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.peer_loading_progress_dialog_title));

        // A tab choice only records the sticker set path in the view model; a sticker choice posts
        // it immediately as a STICKER comment whose content is the sticker path.
        binding.stickerPanel.setEventListener(new MessageStickerPanel.EventListener() {
            @Override
            public void onTabSelected(@NonNull String path) {
                viewModel.storeImageUrl(path);
            }

            @Override
            public void onStickerSelected(@NonNull String path) {
                if (!isFragmentActive() || binding == null) {
                    return;
                }
                final Comment comment = new Comment();
                comment.setAttribute(CommentAttribute.STICKER);
                comment.setIdentify(AccountManager.getInstance().getUser().getPeerIdentify());
                comment.setContent(path);
                // Parent precedence matches sendComment: an explicit reply target first, then the
                // thread root in single message mode, otherwise the post is a new root comment.
                if (replyParentId != -1L) {
                    comment.setParentId(replyParentId);
                } else if (singleMessageMode) {
                    comment.setParentId(alertInfo.getParentCommentId());
                }

                // The mention identify is attached only when the adapter already holds a reply
                // under replyParentId; replying directly to a root with no replies sends no
                // mention.
                if (binding.messageInputBar.messageEdit.hasMentionUser() && binding.messageInputBar.messageEdit.getMentionUser() != null
                        && commentAdapter.hasReplyTo(replyParentId)) {
                    final String mentionIdentify = binding.messageInputBar.messageEdit.getMentionUser().getPeerIdentify();
                    if (mentionIdentify != null) {
                        comment.setMentionIdentify(mentionIdentify);
                    }
                }
                // Cleared before submitting, so a failed send does not leave the old reply target
                // in place.
                replyParentId = -1L;
                submitComment(comment);
                if (commentAdapter != null) {
                    commentAdapter.clearHighlight();
                }
                binding.stickerPanel.setVisibility(View.GONE);
                showContentView();
            }
        });

        // Must be set before any load finishes, because onSingleCommentLoaded and onCommentSent
        // call getLayoutManager() to scroll.
        binding.messageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.messageInputBar.messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (binding == null) {
                    return;
                }
                // The sticker and send buttons appear only while the input has focus; any focus
                // change also closes the sticker panel.
                binding.messageInputBar.buttonSticker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                binding.messageInputBar.sendText.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                binding.stickerPanel.setVisibility(View.GONE);
                showContentView();
            }
        });

        binding.messageInputBar.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding == null) {
                    return;
                }
                // Send is enabled only when the trimmed plain text is non-empty; for example, "
                // " gives gray, unclickable text.
                final boolean enabled = binding.messageInputBar.messageEdit.getPlainText().trim().length() > 0;
                binding.messageInputBar.sendText.setTextColor(DensityUtils.getColor(enabled ? R.color.primary_green : R.color.gray_300));
                binding.messageInputBar.sendText.setClickable(enabled);
            }
        });

        if (singleMessageMode) {
            loadSingleComment(alertInfo.getCommentId());
        }
    }

    /**
     * Arguments are read only when the alert info key exists, so a fragment created without it
     * stays in board mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("comment_alert_info")) {
            singleMessageMode = getArguments().getBoolean("is_single_message", false);
            alertInfo = (CommentAlertInfo) getArguments().getSerializable("comment_alert_info");
        }
        binding = PeerGuestBookBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The dialog is dismissed before the reference is dropped, so a showing dialog is not left on
     * screen.
     */
    @Override
    public void onDestroy() {
        dismissProgress();
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Registering in onStart and removing in onStop means PeerInfo updates reach this fragment
     * only while it is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isFragmentActive() && getActivity() instanceof PeerProfileActivity) {
            ((PeerProfileActivity) getActivity()).addListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFragmentActive() && getActivity() instanceof PeerProfileActivity) {
            ((PeerProfileActivity) getActivity()).removeListener(this);
        }
    }

    /**
     * The ViewModel is scoped to this fragment. Sticker sets are observed before viewModel.start()
     * so the first emission is not missed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding == null) {
            return;
        }
        viewModel = new ViewModelProvider(this, new ViewModelFactory(getContext())).get(ChatViewModel.class);

        binding.unreleasedTextView.setVisibility(View.GONE);
        setCommentsVisible(true);

        binding.messageInputBar.messageEdit.setTextChangeListener(textChangeListener);
        binding.messageInputBar.messageEdit.setHint(R.string.peer_guest_book_reply);
        // In single message mode the toolbar is shown and the input stays hidden until a Reply tap
        // reveals it; top insets are applied to the toolbar and the content below it.
        if (singleMessageMode && alertInfo != null) {
            binding.toolbar.getRoot().setVisibility(View.VISIBLE);
            setReplyBoxVisible(false);

            WindowInsetsApplier.INSTANCE.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.swipeRefreshLayout);
        }

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_green);
        // Pull to refresh reloads the whole board or the single thread, depending on the mode;
        // with the needed data still missing, the spinner is never stopped by a request.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!singleMessageMode && peerInfo != null) {
                    loadComments(peerInfo.getIdentify());
                } else if (singleMessageMode && alertInfo != null) {
                    loadSingleComment(alertInfo.getCommentId());
                }
            }
        });

        binding.messageInputBar.buttonSticker.setOnClickListener(this::onCloseStickerClick);
        binding.messageInputBar.buttonKeyboard.setOnClickListener(this::onInputClick);
        binding.messageInputBar.sendText.setOnClickListener(this::onSendClick);

        observeStickerSets();
        viewModel.start();
    }

    /**
     * The analytics event is sent only in board mode. The reload condition matches
     * onPeerInfoLoaded: comments load for another user's board, or for the user's own board only
     * while recruit is on.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !singleMessageMode) {
            AnalyticsManager.getFirebase().createEvent()
                    .withLabel(getTrackingEventName())
                    .sendImmediately();
        }
        if (isVisibleToUser && peerInfo != null &&
                (!AccountManager.getInstance().isSamePeer(peerInfo.getIdentify()) || peerInfo.getProfile().isPeerEnabled())) {
            // Comments are shown only when viewing other's posts or partnerRecruit is enabled.
            loadComments(peerInfo.getIdentify());
        }
    }

    /**
     * The toolbar reference is kept because onSingleCommentLoaded later sets the title with the
     * owner's nickname.
     */
    private void setupToolbar() {
        toolbar = ToolbarBuilder.of(binding.toolbar.toolbar)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back, this::onBackClick);
    }

    /**
     * An empty identify sends no request and leaves the spinner off; otherwise the spinner runs
     * until onCommentsLoaded or onCommentsLoadFailed stops it.
     */
    private void loadComments(@NonNull String peerIdentify) {
        if (TextUtils.isEmpty(peerIdentify)) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(true);
        new PeerCommentsApi(peerIdentify)
                .success(this::onCommentsLoaded)
                .fail(this::onCommentsLoadFailed)
                .start();
    }

    private void loadSingleComment(@NonNull long commentId) {
        binding.swipeRefreshLayout.setRefreshing(true);
        new CommentDetailApi(commentId)
                .success(this::onSingleCommentLoaded)
                .fail(this::onSingleCommentLoadFailed)
                .start();
    }

    /**
     * The spinner is stopped before the early returns so it never keeps spinning. Access is
     * checked again because peerInfo may have changed while the request was running. The adapter
     * is created on the first load; later loads replace its list and redraw.
     */
    private void onCommentsLoaded(final PeerComments peerComments) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        if (peerInfo == null) {
            return;
        }
        final boolean isMyProfile = AccountManager.getInstance().isSamePeer(peerInfo.getIdentify());
        if (!peerInfo.isAllowComment() && !isMyProfile) {
            return;
        }
        if (peerComments == null) {
            return;
        }
        binding.emptyTextView.setVisibility(CollectionUtils.isEmpty(peerComments.getComments()) ? View.VISIBLE : View.GONE);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(peerComments);
            binding.messageRecyclerView.setAdapter(commentAdapter);
        } else {
            commentAdapter.setComments(peerComments);
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void onCommentsLoadFailed(final int statusCode, final String errorId) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.emptyTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Records the owner identify, which submitComment uses as the board owner, and the thread root
     * id used as the parent for new posts. Example: if the first comment is reply 42 under root
     * 17, parentCommentId becomes 17, and if it is root 17 it is also 17. Then the list is shown
     * and scrolled to the last row.
     */
    private void onSingleCommentLoaded(final PeerComments peerComments) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);

        if (peerComments == null || alertInfo == null) {
            return;
        }

        alertInfo.setOwnerIdentify(peerComments.getOwnerIdentify());
        if (CollectionUtils.isNotEmpty(peerComments.getComments())) {
            final Comment comment = peerComments.getComments().get(0);
            alertInfo.setParentCommentId(comment.isRoot() ? comment.getId() : comment.getParentId());
        }

        final User owner = peerComments.getUserByIdentity(peerComments.getOwnerIdentify());
        // When the owner is missing from the users list, the current user's own nickname is used
        // if the board is theirs; otherwise the title gets an empty name.
        final String nickname = owner == null ?
                (AccountManager.getInstance().isSamePeer(peerComments.getOwnerIdentify()) ? AccountManager.getInstance().getUser().getNickname() : "") :
                owner.getNickname();
        toolbar.setTitle(String.format(getString(R.string.peer_guest_book_single_message_title), nickname));

        binding.emptyTextView.setVisibility(CollectionUtils.isEmpty(peerComments.getComments()) ? View.VISIBLE : View.GONE);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(peerComments);
            binding.messageRecyclerView.setAdapter(commentAdapter);
        } else {
            commentAdapter.setComments(peerComments);
            commentAdapter.notifyDataSetChanged();
        }
        final int position = CollectionUtils.size(peerComments.getComments()) - 1;
        if (position >= 0) {
            binding.messageRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * With statusCode 1 and the network down, a retry or go-home dialog is shown instead of a
     * panel. Otherwise errorId selects a panel: "comment_deleted", for example, hides
     * enabledLayout and shows deletedTextView, and any unlisted error keeps enabledLayout visible.
     */
    private void onSingleCommentLoadFailed(final int statusCode, final String errorId) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        if (statusCode == 1) {
            if (NetworkMonitor.getInstance().isDisconnected()) {
                ErrorDialogs.showConnectionErrorWithCancel(getContext(), new ReloadSingleCommentListener(this), new OpenHomeListener(this));
                return;
            }
        }
        binding.enabledLayout.setVisibility(!"comment_board_closed".equals(errorId) &&
                !"comment_deleted".equals(errorId) &&
                !"comment_reported".equals(errorId) ? View.VISIBLE : View.GONE);
        binding.lockTextView.setVisibility("comment_board_closed".equals(errorId) ? View.VISIBLE : View.GONE);
        binding.deletedTextView.setVisibility("comment_deleted".equals(errorId) ? View.VISIBLE : View.GONE);
        binding.reportedTextView.setVisibility("comment_reported".equals(errorId) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns an empty name in board mode, where setUserVisibleHint sends its own event instead.
     */
    @NonNull
    @Override
    public String getScreenName() {
        return singleMessageMode ? getTrackingEventName() : "";
    }

    /**
     * Three outcomes: the single message event, the own guest book event when peerInfo belongs to
     * the current account, or the peer guest book event, which is also used while peerInfo is
     * still null.
     */
    private String getTrackingEventName() {
        return singleMessageMode ? "View_Peer_Message_Details" :
                (peerInfo != null && !TextUtils.isEmpty(peerInfo.getIdentify()) && AccountManager.getInstance().isSamePeer(peerInfo.getIdentify()) ?
                        "View_Own_Guestbook" : "View_Peer_Guestbook");
    }

    /**
     * Shows the prompt dialog of the profile screen when it asks for one.
     *
     * @return true if the prompt was shown and the click should be ignored, false otherwise.
     */
    private boolean handleBackPressed() {
        if (!isFragmentActive()) {
            return false;
        }
        if (getActivity() instanceof PeerProfileActivity) {
            final PeerProfileActivity activity = (PeerProfileActivity) getActivity();
            if (activity.shouldShowPrompt()) {
                activity.showPromptDialog(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Navigates back only when hosted by H2ContainerActivity; in other activities the toolbar
     * arrow does nothing.
     */
    private void onBackClick(final View v) {
        if (!isFragmentActive() || !(getActivity() instanceof H2ContainerActivity)) {
            return;
        }
        ((H2ContainerActivity) getActivity()).navigateBack();
    }

    /**
     * Focusing the input also triggers the focus listener, which shows the sticker and send
     * buttons and closes the sticker panel.
     */
    private void onInputClick(final View v) {
        binding.messageInputBar.messageEdit.requestFocus();
        KeyboardUtils.showKeyboard(binding.messageInputBar.messageEdit, getActivity());
    }

    /**
     * Toggles both the list area and the input bar, while setReplyBoxVisible touches only the
     * input; calling this with true and then setReplyBoxVisible(false) shows the list without the
     * input.
     */
    private void setCommentsVisible(boolean visible) {
        binding.enabledLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.messageInputBar.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setReplyBoxVisible(boolean visible) {
        binding.messageInputBar.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onSendClick(View view) {
        sendComment();
    }

    /**
     * Board mode needs non-empty text and peerInfo, while single message mode only needs
     * alertInfo. The text is sent without its mention prefix and trimmed. The input itself is
     * cleared only in onCommentSent, so the text survives a failed send.
     */
    private void sendComment() {
        if (binding == null) {
            return;
        }
        final String comment = binding.messageInputBar.messageEdit.getText().toString();
        if ((!singleMessageMode && (comment.isEmpty() || peerInfo == null)) || (singleMessageMode && alertInfo == null)) {
            return;
        }
        final Comment entry = new Comment();
        entry.setAttribute(CommentAttribute.RAW_MESSAGE);
        entry.setIdentify(AccountManager.getInstance().getUser().getPeerIdentify());
        if (replyParentId != -1L) {
            entry.setParentId(replyParentId);
        } else if (singleMessageMode) {
            entry.setParentId(alertInfo.getParentCommentId());
        }
        if (binding.messageInputBar.messageEdit.hasMentionUser() && binding.messageInputBar.messageEdit.getMentionUser() != null
                && commentAdapter.hasReplyTo(replyParentId)) {
            final String mentionIdentify = binding.messageInputBar.messageEdit.getMentionUser().getPeerIdentify();
            if (mentionIdentify != null) {
                entry.setMentionIdentify(mentionIdentify);
            }
        }
        replyParentId = -1L;
        // Removes the mention prefix by length; for example, "Ann hi" with the prefix "Ann "
        // becomes "hi" and is then trimmed.
        final String realComment = !TextUtils.isEmpty(binding.messageInputBar.messageEdit.getMentionPrefix()) ?
                comment.substring(binding.messageInputBar.messageEdit.getMentionPrefix().length()) : comment;
        entry.setContent(realComment.trim());
        submitComment(entry);

        // The highlight is cleared right away rather than after the server answers.
        if (commentAdapter != null) {
            commentAdapter.clearHighlight();
            commentAdapter.notifyDataSetChanged();
        }
        KeyboardUtils.hideKeyboard(getActivity());
        binding.messageInputBar.messageEdit.clearFocus();
    }

    /**
     * 投稿処理.
     * @param comment 投稿するコメント
     */
    private void submitComment(final Comment comment) {
        if (comment == null) {
            return;
        }
        if (singleMessageMode && alertInfo == null) {
            return;
        }
        String ownerIdentify = singleMessageMode ? alertInfo.getOwnerIdentify() : peerInfo.getIdentify();
        showProgress(DensityUtils.getString(R.string.peer_guest_book_progress_sending_comment));
        new CreateCommentApi(ownerIdentify, comment)
                .success((Integer id) -> onCommentSent(comment, id))
                .fail((int statusCode, String errorId) -> onCommentActionResult(comment, statusCode, errorId)).start();
    }

    /**
     * Any failure with statusCode 1 only shows the generic toast. Otherwise the error code chooses
     * the reaction: a closed board hides the list and input and shows the lock, and a deleted
     * comment removes the whole thread it belongs to.
     */
    private void onCommentActionResult(final Comment entry, final int statusCode, final String errorCode) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        dismissProgress();
        if (statusCode == 1) {
            Toast.makeText(getActivity(), DensityUtils.getString(R.string.peer_guest_book_send_comment_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (errorCode) {
            case "comment_board_closed":
                setCommentsVisible(false);
                binding.lockTextView.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), DensityUtils.getString(R.string.peer_guest_book_close), Toast.LENGTH_SHORT).show();
                break;
            case "comment_deleted":
                final Comment rootComment = commentAdapter == null ? null : commentAdapter.findRootComment(entry);
                if (rootComment != null) {
                    removeCommentFromList((int) rootComment.getId());
                }
                Toast.makeText(getActivity(), DensityUtils.getString(R.string.peer_guest_book_comment_deleted), Toast.LENGTH_SHORT).show();
                break;
            case "comment_reported":
                removeCommentFromList((int) entry.getId());
                Toast.makeText(getActivity(), DensityUtils.getString(R.string.peer_guest_book_comment_reported), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(getActivity(), DensityUtils.getString(R.string.peer_guest_book_send_comment_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null id only dismisses the dialog. On success the input and mention are cleared, the local
     * entry receives the device's current time and the server id, it is inserted without a reload,
     * the host's count is updated with the adapter's row count, and the list scrolls to the new
     * row.
     */
    private void onCommentSent(final Comment entry, Integer lastInsertId) {
        if (binding == null) {
            return;
        }
        dismissProgress();
        if (lastInsertId != null) {
            replyTargetIdentify = null;
            binding.messageInputBar.messageEdit.getText().clear();
            binding.messageInputBar.messageEdit.setMentionUserInfo(null, false, null);
            entry.setCreatedAt(Calendar.getInstance().getTime());
            entry.setId(lastInsertId);
            if (commentAdapter != null) {
                commentAdapter.insertComment(entry);
                binding.emptyTextView.setVisibility(commentAdapter.hasComments() ? View.GONE : View.VISIBLE);
                scrollToCommentPosition(commentAdapter.getCommentCount());
                binding.messageRecyclerView.getLayoutManager().scrollToPosition(commentAdapter.getIndexOf(entry));
            }
            AnalyticsEventsKtKt.logEvent("leaves_peer_message");
        }
    }

    /**
     * An empty message keeps the dialog's previous text.
     */
    private void showProgress(final String message) {
        if (loadingDialog != null) {
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.setMessage(message);
            }
            loadingDialog.show();
        }
    }

    private void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passes the value to PeerProfileActivity.setGuestBookCount; the callers pass the adapter's
     * row count, which includes replies. Negative values and other host activities are ignored.
     */
    private void scrollToCommentPosition(int position) {
        if (position >= 0 && isFragmentActive() && getActivity() instanceof PeerProfileActivity) {
            ((PeerProfileActivity) getActivity()).setGuestBookCount(position);
        }
    }

    /**
     * Shows the sticker button and makes the keyboard button INVISIBLE, so it keeps its space; it
     * does nothing when the sticker button is already visible.
     */
    private void showContentView() {
        if (binding == null) {
            return;
        }
        if (binding.messageInputBar.buttonSticker.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.messageInputBar.buttonSticker.setVisibility(View.VISIBLE);
        binding.messageInputBar.buttonKeyboard.setVisibility(View.INVISIBLE);
    }

    private void onCloseStickerClick(View view) {
        hideStickerPanel();
    }

    /**
     * Confirming sends an abuse feedback for the comment. On success the comment and its direct
     * replies are removed locally; on failure a toast is shown. Cancel does nothing.
     */
    private void showReportCommentDialog(long commentId) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        PeerDialogs.showReportGuestBookConfirm(getContext(), new ConfirmDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress(DensityUtils.getString(R.string.peer_guest_book_progress_reporting_comment));
                new FeedbackRequest<>(new Feedback().createAbuseComment((int) commentId))
                        .success((String s) -> reportSucceeded(commentId, s))
                        .fail((int statusCode, String errorId) -> reportFailed(statusCode, errorId))
                        .start();
            }

            private void reportSucceeded(long commentId, final String response) {
                if (binding == null) {
                    return;
                }
                dismissProgress();
                removeCommentFromList((int) commentId);
            }

            private void reportFailed(final int statusCode, final String errorId) {
                if (!isFragmentActive() || binding == null) {
                    return;
                }
                dismissProgress();
                Toast.makeText(getActivity(), DensityUtils.getString(R.string.peer_guest_book_report_comment_failed), Toast.LENGTH_SHORT).show();
            }
        }, new CancelListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
    }

    /**
     * On success the comment and its direct replies are removed locally and the host's count is
     * refreshed with the new row count.
     */
    private void showDeleteCommentDialog(long commentId) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        PeerDialogs.showDeleteGuestBookConfirm(getContext(), new ConfirmDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress(DensityUtils.getString(R.string.peer_guest_book_progress_deleting_comment));
                new DeleteCommentApi(commentId)
                        .success((String s) -> reportSucceeded(commentId, s))
                        .fail((int statusCode, String errorId) -> reportFailed(statusCode, errorId))
                        .start();
            }

            private void reportSucceeded(long commentId, final String response) {
                if (binding == null) {
                    return;
                }
                dismissProgress();
                removeCommentFromList((int) commentId);
                scrollToCommentPosition(commentAdapter.getCommentCount());
            }

            private void reportFailed(final int statusCode, final String errorId) {
                if (!isFragmentActive() || binding == null) {
                    return;
                }
                dismissProgress();
                Toast.makeText(getActivity(), DensityUtils.getString(R.string.peer_guest_book_delete_comment_failed), Toast.LENGTH_SHORT).show();
            }
        }, new CancelListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
    }

    /**
     * Rows are removed even when the view is gone; only the empty-text update needs binding.
     */
    private void removeCommentFromList(int coomentId) {
        if (commentAdapter == null) {
            return;
        }
        commentAdapter.removeCommentsById(coomentId);
        if (binding == null) {
            return;
        }
        binding.emptyTextView.setVisibility(commentAdapter.hasComments() ? View.GONE : View.VISIBLE);
    }

    /**
     * Holds a flat list in sortComments order, each root followed by its replies. View type 0 is a
     * root and 1 is a reply. highlightedCommentId is -1 for no highlight; otherwise every other
     * row shows its blur overlay.
     */
    private class CommentAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private PeerComments peerComments;
        private List<Comment> comments;
        private long highlightedCommentId = -1L;

        CommentAdapter(PeerComments comments) {
            setComments(comments);
        }

        /**
         * Removes the comment and every row whose parentId matches it; for example, id 10 removes
         * root 10 and all its replies. The iterator's remove avoids a
         * ConcurrentModificationException, and the list redraws only when something was removed.
         */
        void removeCommentsById(int commentId) {
            boolean changed = false;
            for (final Iterator<Comment> iterator = comments.iterator(); iterator.hasNext(); ) {
                final Comment comment = iterator.next();
                if (comment.getId() == commentId || comment.getParentId() == commentId) {
                    iterator.remove();
                    changed = true;
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }
        }

        void clearHighlight() {
            highlightedCommentId = -1L;
        }

        /**
         * A null argument keeps the current list. Note that sortComments sorts the PeerComments
         * list in place before building the new order.
         */
        void setComments(final PeerComments comments) {
            if (comments != null) {
                this.peerComments = comments;
                this.comments = sortComments(comments.getComments());
            }
        }

        /**
         * A new root goes to the top, matching the newest-first root order of sortComments. A
         * reply goes after the last row of its thread: with rows [R5, a→5, b→5, R3], a reply to 5
         * finds index 2 and is inserted at 3. An unknown parent gives -1 + 1, which is the top
         * row.
         */
        void insertComment(final Comment comment) {
            int position;
            if (comment.isRoot()) {
                position = 0;
            } else {
                position = findPositionById(comment.getParentId()) +1;
            }
            comments.add(position, comment);
            notifyItemInserted(position);
        }

        int getCommentCount() {
            return CollectionUtils.size(comments);
        }

        /**
         * Returns 0 for null and -1 when the entry is not in the list.
         */
        int getIndexOf(final Comment entry) {
            if (entry == null) {
                return 0;
            }
            return comments.indexOf(entry);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(comments);
        }

        @Override
        public int getItemViewType(int position) {
            return comments.get(position).isRoot() ? 0 : 1;
        }

        /**
         * Scans from the end, so it returns the last row that is the comment itself or a reply
         * under it; -1 when none match.
         */
        int findPositionById(long id) {
            for (int position = CollectionUtils.size(comments) - 1; position > -1; position--) {
                if (comments.get(position).getId() == id || comments.get(position).getParentId() == id) {
                    return position;
                }
            }
            return -1;
        }

        /**
         * A root returns itself; a reply returns the root whose id equals its parentId, or null
         * when that root is not loaded.
         */
        @Nullable
        Comment findRootComment(Comment comment) {
            if (comment == null) {
                return null;
            }
            if (comment.isRoot()) {
                return comment;
            }
            for (final Comment entry : comments) {
                if (entry.isRoot() && entry.getId() == comment.getParentId()) {
                    return entry;
                }
            }
            return null;
        }

        boolean hasComments() {
            return CollectionUtils.isNotEmpty(comments);
        }

        /**
         * True only when a loaded reply already has this parent; for -1 it is false unless a reply
         * carries that parent value.
         */
        boolean hasReplyTo(long commentId) {
            for (final Comment comment : comments) {
                if (!comment.isRoot() && comment.getParentId() == commentId) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The author is a copy of the current user for the user's own comments or when the users
         * list is empty, and is looked up otherwise; if the lookup fails, the row is left unbound.
         * A mention adds a green, tappable name before the text, and sticker rows load the image
         * into their own view. Tags let the shared click listener find the comment.
         */
        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
            final Comment comment = comments.get(position);
            final User currentUser = AccountManager.getInstance().getUser();
            final User user;
            if (!CollectionUtils.isEmpty(peerComments.getUsers()) && !comment.getIdentify().equals(currentUser.getPeerIdentify())) {
                user = peerComments.getUserByIdentity(comment.getIdentify());
            } else {
                user = new User();
                user.setPicture(currentUser.getPicture());
                user.setNickname(currentUser.getNickname());
                user.setPeerIdentify(currentUser.getPeerIdentify());
                user.setGender(currentUser.getGender());
            }
            if (user == null) {
                return;
            }
            ImageView personalPicImageView = (ImageView) holder.findView(R.id.guest_avatar_image_view);
            ImageLoader.Companion.with(PeerGuestBookFragment.this.getContext())
                    .loadUrl(user.getPicture())
                    .placeholderRes(R.drawable.ic_default_profile)
                    .circleCrop().into(personalPicImageView);
            // An empty nickname falls back to the current user's first name, or to an empty
            // string.
            holder.setText(R.id.name_text_view,
                    TextUtils.isEmpty(user.getNickname()) ? (TextUtils.isEmpty(currentUser.getFirstName()) ? "" : currentUser.getFirstName()) : user.getNickname());
            final SpannableStringBuilder spannableString = new SpannableStringBuilder();

            if (!comment.getMentionIdentify().isEmpty()) {
                final User mentionUser;
                if (AccountManager.getInstance().isSamePeer(comment.getMentionIdentify())) {
                    mentionUser = new User();
                    mentionUser.setPicture(AccountManager.getInstance().getUser().getPicture());
                    mentionUser.setNickname(AccountManager.getInstance().getUser().getNickname());
                    mentionUser.setPeerIdentify(AccountManager.getInstance().getUser().getPeerIdentify());
                    mentionUser.setGender(AccountManager.getInstance().getUser().getGender());
                } else {
                    mentionUser = peerComments.getUserByIdentity(comment.getMentionIdentify());
                }
                // A mention user missing from the users list stops binding here, so the rest of
                // the row is not set.
                if (mentionUser == null) {
                    return;
                }
                final String mention = mentionUser.getNickname() + " ";
                final int color = DensityUtils.getColor(R.color.primary_green);
                final String mentionIdentify = comment.getMentionIdentify();
                final SpannableString mentionTag = new SpannableString(mention);
                mentionTag.setSpan(new ForegroundColorSpan(color), 0, mentionTag.length(), 0);
                // Tapping the mention opens that user's profile, unless the profile prompt takes
                // the tap or the network is down.
                mentionTag.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull final View view) {
                        if (PeerGuestBookFragment.this.handleBackPressed()) {
                            return;
                        }
                        if (NetworkMonitor.getInstance().isDisconnected()) {
                            ErrorDialogs.showNeedInternet(PeerGuestBookFragment.this.getContext());
                            return;
                        }
                        startActivity(PeerProfileActivity.createIntentWithIdentify(getActivity(), mentionIdentify));
                    }

                    // Overridden so the span keeps the mention color and has no underline.
                    @Override
                    public void updateDrawState(@NonNull final TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, 0, mentionTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.append(mentionTag);
                // Without LinkMovementMethod the TextView would not deliver taps to the
                // ClickableSpan.
                holder.setMovementMethod(R.id.content_text_view, LinkMovementMethod.getInstance());
            }
            if (CommentAttribute.RAW_MESSAGE == comment.getAttribute()) {
                spannableString.append(comment.getContent());
            } else if (CommentAttribute.STICKER == comment.getAttribute()) {
                ImageView contentStickerImageView = (ImageView) holder.findView(R.id.content_sticker_image_view);
                ImageLoader.Companion.with(PeerGuestBookFragment.this.getContext()).loadUrl(comment.getContent()).into(contentStickerImageView);
            }
            // Web URLs in the text become links in the same green as mentions.
            holder.setAutoLinkMask(R.id.content_text_view, Linkify.WEB_URLS);
            holder.setLinkTextColor(R.id.content_text_view, ContextCompat.getColor(PeerGuestBookFragment.this.getContext(), R.color.primary_green));
            holder.setText(R.id.content_text_view, spannableString);
            // The text view stays visible for a sticker that has a mention, so the mention name
            // still shows.
            holder.setVisibility(R.id.content_text_view, CommentAttribute.RAW_MESSAGE == comment.getAttribute() || !comment.getMentionIdentify().isEmpty() ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.content_sticker_image_view, CommentAttribute.STICKER == comment.getAttribute() ? View.VISIBLE : View.GONE);
            holder.setText(R.id.comment_time_text_view,
                    comment.getCreatedAt() != null ? DateExtensionsKt.formatRelativeTime(comment.getCreatedAt(), holder.getContext()) : "");

            holder.setTag(R.id.guest_avatar_image_view, R.id.tag_peer_guest_book_row_view_comment, comment);
            holder.setTag(R.id.name_text_view, R.id.tag_peer_guest_book_row_view_comment, comment);
            holder.setTag(R.id.comment_setting_image_view, R.id.tag_peer_guest_book_row_view_comment, comment);
            holder.setTag(R.id.reply_comment_text_view, R.id.tag_peer_guest_book_row_view_comment, comment);
            // Disable a user from replying to self/peer on self diary tab if allowComment is false
            holder.setVisibility(R.id.reply_comment_text_view, isOwnBoardClosed() ? View.INVISIBLE : View.VISIBLE);
            // The blur shows only while some comment is highlighted and this row is not that
            // comment.
            holder.setVisibility(R.id.blur_view, highlightedCommentId != comment.getId() && highlightedCommentId != -1L ? View.VISIBLE : View.GONE);

            // Dividers apply to root rows only: the top divider is hidden on the first row and the
            // bottom divider is shown only on the last.
            if (getItemViewType(position) == 0) {
                boolean isFirst = position == 0;
                boolean isLast = position == comments.size() - 1;
                holder.setVisibility(R.id.top_divider, isFirst ? View.GONE : View.VISIBLE);
                holder.setVisibility(R.id.bottom_divider, isLast ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Root and reply rows use different layouts, and every clickable view shares the one
         * debounced listener below.
         */
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            ItemViewHolder holder = viewType == 0 ? new ItemViewHolder(R.layout.item_guest_book_comment, parent, null) :
                    new ItemViewHolder(R.layout.item_guest_book_reply, parent, null);
            holder.setOnClickListener(R.id.guest_avatar_image_view, touchListener);
            holder.setOnClickListener(R.id.name_text_view, touchListener);
            holder.setOnClickListener(R.id.comment_setting_image_view, touchListener);
            holder.setOnClickListener(R.id.reply_comment_text_view, touchListener);
            holder.setOnClickListener(R.id.blur_view, touchListener);
            return holder;
        }

        /**
         * Every tap first lets the profile prompt take over, then requires a network connection,
         * then reads the row's comment from the view tag before switching on the view id.
         */
        private final DebouncedClickListener touchListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (PeerGuestBookFragment.this.handleBackPressed()) {
                    return;
                }
                if (NetworkMonitor.getInstance().isDisconnected()) {
                    ErrorDialogs.showNeedInternet(PeerGuestBookFragment.this.getContext());
                    return;
                }

                Object commentTag = view.getTag(R.id.tag_peer_guest_book_row_view_comment);
                if (commentTag != null && commentTag instanceof Comment) {
                    selectedComment = (Comment) commentTag;
                }

                switch (view.getId()) {
                    case R.id.guest_avatar_image_view:
                    case R.id.name_text_view:
                        if (selectedComment == null) {
                            break;
                        }
                        if (isFragmentActive()) {
                            startActivity(PeerProfileActivity.createIntentWithIdentify(getActivity(),
                                    selectedComment.getIdentify()));
                        }
                        break;
                    // Any reply in progress is cancelled first. The dialog then depends on
                    // ownership: the user's own comment offers delete; another user's comment on
                    // the user's own board offers report (0) or delete (1); anywhere else it
                    // offers report only.
                    case R.id.comment_setting_image_view: {
                        if (selectedComment == null || binding == null) {
                            break;
                        }
                        final String body = binding.messageInputBar.messageEdit.getPlainText();
                        if (!TextUtils.equals(body, replyTargetIdentify)) {
                            replyTargetIdentify = binding.messageInputBar.messageEdit.getPlainText();
                        }
                        replyParentId = -1L;
                        binding.messageInputBar.messageEdit.setMentionUserInfo(null, singleMessageMode, replyTargetIdentify);
                        commentAdapter.clearHighlight();
                        commentAdapter.notifyDataSetChanged();
                        // When the users list is empty or does not contain the author, the current
                        // user's nickname is used, which covers the user's own comments.
                        final String name = !CollectionUtils.isEmpty(peerComments.getUsers()) && peerComments.getUserByIdentity(selectedComment.getIdentify()) != null ?
                                peerComments.getUserByIdentity(selectedComment.getIdentify()).getNickname() :
                                AccountManager.getInstance().getUser().getNickname();
                        String dialogTitle;
                        if (CommentAttribute.RAW_MESSAGE == selectedComment.getAttribute()) {
                            dialogTitle = String.format(
                                        view.getResources().getString(R.string.peer_guest_book_report_comment_dialog_title_raw_text),
                                        name, selectedComment.getContent());
                        } else {
                            dialogTitle = String.format(
                                        view.getResources().getString(R.string.peer_guest_book_report_comment_dialog_title_sticker),
                                        name);
                        }
                        final boolean isMyProfile = peerInfo != null && AccountManager.getInstance().isSamePeer(peerInfo.getIdentify());
                        final boolean isMyComment = AccountManager.getInstance().isSamePeer(selectedComment.getIdentify());
                        final long commentId = selectedComment.getId();
                        if (isMyComment) {
                            PeerDialogs.showDeleteCommentChoice(PeerGuestBookFragment.this.getFragmentManager(), new GenderPickerDialog.GenderPickerListener() {
                                @Override
                                public void onResult(int which, String name, String value) {
                                    PeerGuestBookFragment.this.showDeleteCommentDialog(commentId);
                                }
                            });
                        } else if (isMyProfile) {
                            // Own profile, other user's comment
                            PeerDialogs.showReportMyCommentChoice(PeerGuestBookFragment.this.getFragmentManager(), new GenderPickerDialog.GenderPickerListener() {
                                @Override
                                public void onResult(int pos, String key, String value) {
                                    if (pos == 0) {
                                        PeerGuestBookFragment.this.showReportCommentDialog(commentId);
                                    } else if (pos == 1) {
                                        PeerGuestBookFragment.this.showDeleteCommentDialog(commentId);
                                    }
                                }
                            });
                        } else {
                            // Cannot delete other user's comment
                            PeerDialogs.showReportOthersCommentChoice(PeerGuestBookFragment.this.getFragmentManager(), new GenderPickerDialog.GenderPickerListener() {
                                @Override
                                public void onResult(int which, String name, String value) {
                                    PeerGuestBookFragment.this.showReportCommentDialog(commentId);
                                }
                            });
                        }
                        break;
                    }
                    // Replies always attach to the thread root: tapping reply 42 under root 17
                    // sets replyParentId to 17. A mention is added only when the tapped comment is
                    // a reply, and the tapped row is highlighted while the others blur.
                    case R.id.reply_comment_text_view: {
                        if (selectedComment == null || binding == null) {
                            break;
                        }
                        // In single message mode the input bar starts hidden and is revealed by
                        // the first Reply tap.
                        if (singleMessageMode && !isReplyBoxShown()) {
                            setReplyBoxVisible(true);
                        }
                        replyParentId = selectedComment.isRoot() ? selectedComment.getId() : selectedComment.getParentId();

                        KeyboardUtils.showKeyboard(binding.messageInputBar.messageEdit, getActivity());

                        final User currentUser = AccountManager.getInstance().getUser();
                        final User mentionUser = peerComments.getUserByIdentity(selectedComment.getIdentify());
                        // An author missing from the users list is taken to be the current user
                        // and is rebuilt from that account.
                        User user = mentionUser != null ? mentionUser : new User();
                        if (mentionUser == null) {
                            user = new User();
                            user.setPicture(currentUser.getPicture());
                            user.setNickname(currentUser.getNickname());
                            user.setPeerIdentify(currentUser.getPeerIdentify());
                            user.setGender(currentUser.getGender());
                        }
                        final String body = binding.messageInputBar.messageEdit.getPlainText();
                        if (!TextUtils.equals(body, replyTargetIdentify)) {
                            replyTargetIdentify = binding.messageInputBar.messageEdit.getPlainText();
                        }
                        binding.messageInputBar.messageEdit.setMentionUserInfo(selectedComment.isRoot() ? null : user, true, replyTargetIdentify);
                        commentAdapter.clearHighlight();
                        highlightedCommentId = selectedComment.getId();
                        commentAdapter.notifyDataSetChanged();
                        final int position = commentAdapter.getIndexOf(selectedComment);
                        // The scroll is posted 250 ms after the keyboard request and checks
                        // binding again, since the view may have been destroyed by then.
                        binding.messageRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (binding != null && binding.messageRecyclerView != null) {
                                    binding.messageRecyclerView.smoothScrollToPosition(position);
                                }
                            }
                        }, 250L);
                        break;
                    }
                    // Tapping a blurred row drops the highlight, and clears the mention only when
                    // the input has no text.
                    case R.id.blur_view:
                        commentAdapter.clearHighlight();
                        commentAdapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(binding.messageInputBar.messageEdit.getPlainText())) {
                            binding.messageInputBar.messageEdit.setMentionUserInfo(null, false, null);
                        }
                        break;
                }
            }
        };
    }

    private boolean isReplyBoxShown() {
        return binding.messageInputBar.rootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true if user viewing his/her own profile and has disabled comment board.
     *
     * @return true if user has disabled comment board in own profile, false otherwise.
     */
    private boolean isOwnBoardClosed() {
        if (peerInfo == null) {
            return false;
        }
        boolean isMyProfile = AccountManager.getInstance().isSamePeer(peerInfo.getIdentify());
        return isMyProfile && !peerInfo.isAllowComment();
    }

    /**
     * Serializable so it can travel in the arguments Bundle. commentId is the comment to open,
     * parentCommentId stays -1 until the thread loads, and ownerIdentify is filled by
     * onSingleCommentLoaded.
     */
    public static class CommentAlertInfo implements Serializable {
        private final String peerIdentify;
        private final String targetIdentify;
        private long commentId;
        private long parentCommentId = -1L;
        private String ownerIdentify;

        public CommentAlertInfo(String peerIdentify, String targetIdentify, long commentId) {
            this.peerIdentify = peerIdentify;
            this.targetIdentify = targetIdentify;
            this.commentId = commentId;
        }

        public String getOwnerIdentify() {
            return ownerIdentify;
        }

        public long getCommentId() {
            return commentId;
        }

        public long getParentCommentId() {
            return parentCommentId;
        }

        public void setOwnerIdentify(String ownerIdentify) {
            this.ownerIdentify = ownerIdentify;
        }

        public void setParentCommentId(long parentCommentId) {
            this.parentCommentId = parentCommentId;
        }
    }

    /**
     * isAdded is checked as well as binding. Shows the panel and, through showLoadingView, swaps
     * the sticker button for the keyboard button.
     */
    private void showStickerPanel() {
        if (!isAdded()) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.stickerPanel.setVisibility(View.VISIBLE);
        showLoadingView();
    }

    /**
     * Dismisses the keyboard and clears the input focus, then opens the sticker panel through
     * showStickerPanel; the sticker button reaches this through onCloseStickerClick.
     */
    private void hideStickerPanel() {
        if (binding == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity());
        binding.messageInputBar.messageEdit.clearFocus();
        showStickerPanel();
    }

    /**
     * The mirror of showContentView: the keyboard button becomes visible and the sticker button
     * INVISIBLE, and nothing changes if the keyboard button is already visible.
     */
    private void showLoadingView() {
        if (binding == null) {
            return;
        }
        if (binding.messageInputBar.buttonKeyboard.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.messageInputBar.buttonKeyboard.setVisibility(View.VISIBLE);
        binding.messageInputBar.buttonSticker.setVisibility(View.INVISIBLE);
    }

    // Load sticker sets and add them to the sticker panel
    private void observeStickerSets() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed.
        viewModel.observeStickerSets().observe(getViewLifecycleOwner(), this::applyStickerSets);
    }

    /**
     * The pair's first item is the sticker set list and its second is an Integer, both passed
     * straight to the panel.
     */
    private void applyStickerSets(Pair stickers) {
        binding.stickerPanel.setStickerSetsItems((List) stickers.getFirst(), (Integer) stickers.getSecond());
    }

    /**
     * Sorts with CommentComparator, then prepends each root, which reverses the roots' comparator
     * order, and groups replies by parentId in comparator order. Each root is then followed by its
     * replies. Example: R1, a→1, R2, b→1 gives [R2, R1, a, b]. Replies whose parent is not a
     * loaded root are left out.
     */
    private List<Comment> sortComments(List<Comment> commentList) {
        Collections.sort(commentList, new CommentComparator());

        final List<Comment> roots = new ArrayList<>();
        final LongSparseArray<List<Comment>> replies = new LongSparseArray<>();
        for (final Comment comment : commentList) {
            if (comment.isRoot()) {
                roots.add(0, comment);
            } else {
                List<Comment> commentInfos;
                if ((commentInfos = replies.get(comment.getParentId())) == null) {
                    replies.append(comment.getParentId(), (commentInfos = new ArrayList<>()));
                }
                commentInfos.add(comment);
            }
        }
        for (int position = 0; position < roots.size(); position++) {
            final long id = roots.get(position).getId();
            final List<Comment> found = replies.get(id);
            if (found != null) {
                roots.addAll(position + 1, found);
            }
        }

        return roots;
    }

    /**
     * Retry button of the connection dialog: reloads the thread in single message mode if the
     * fragment is still active.
     */
    private class ReloadSingleCommentListener extends ConfirmDialogListener {
        private final PeerGuestBookFragment fragment;
        ReloadSingleCommentListener(final PeerGuestBookFragment fragment) {
            super();

            this.fragment = fragment;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!fragment.isFragmentActive()) {
                return;
            }
            if (singleMessageMode) {
                loadSingleComment(alertInfo.getCommentId());
            }
        }
    }

    /**
     * Cancel button of the connection dialog: opens the partner page through MainActivity while
     * the fragment is active.
     */
    private class OpenHomeListener extends CancelListener {
        private final PeerGuestBookFragment fragment;
        OpenHomeListener(final PeerGuestBookFragment fragment) {
            super();

            this.fragment = fragment;
        }
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (!fragment.isFragmentActive()) {
                return;
            }
            MainActivity.openPartnerPage(getActivity(), false);
        }
    }

}
