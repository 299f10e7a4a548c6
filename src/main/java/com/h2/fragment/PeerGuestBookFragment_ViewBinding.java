/*
 * Binds the guest-book fragment's views and click handlers from an inflated view tree, and clears
 * them again. The constructor looks up each required id under source and writes the view into the
 * target fragment's fields. It then attaches debouncing click listeners that forward to the
 * fragment's handlers. The three clickable views are also kept here so unbind can detach their
 * listeners. Construction runs on the UI thread after inflation, and unbind may run only once,
 * after which the fragment's view fields are null.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h2.view.TagEditText;
import com.evvezo.android.h2syncapp.R;

public class PeerGuestBookFragment_ViewBinding implements Unbinder {
    private PeerGuestBookFragment target;
    /**
     * These are held only so unbind can remove the listener set on each one; they are not exposed
     * to the fragment.
     */
    private View backButton;
    private View stickerIcon;
    private View sendButton;

    @UiThread
    public PeerGuestBookFragment_ViewBinding(final PeerGuestBookFragment target, View source) {
        this.target = target;
        // mEmptyScrollView is filled as a plain View with no cast, so any view type under
        // empty_scroll_view is accepted.
        target.mEmptyScrollView = Utils.findRequiredView(source, R.id.empty_scroll_view, "field 'mEmptyScrollView'");
        target.mUnreleasedTextView = Utils.findRequiredViewAsType(source, R.id.unreleased_text_view, "field 'mUnreleasedTextView'", TextView.class);
        target.mEnabledLayout = Utils.findRequiredViewAsType(source, R.id.enabled_layout, "field 'mEnabledLayout'", LinearLayout.class);
        target.mLockTextView = Utils.findRequiredViewAsType(source, R.id.lock_text_view, "field 'mLockTextView'", TextView.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mEmptyTextView'", TextView.class);
        target.mCommentReportedTextView = Utils.findRequiredViewAsType(source, R.id.comment_reported_text_view, "field 'mCommentReportedTextView'", TextView.class);
        target.mCommentDeletedTextView = Utils.findRequiredViewAsType(source, R.id.comment_deleted_text_view, "field 'mCommentDeletedTextView'", TextView.class);
        target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recycler_view, "field 'mMessageRecyclerView'", RecyclerView.class);
        target.mMessageInputLayout = Utils.findRequiredViewAsType(source, R.id.message_input_layout, "field 'mMessageInputLayout'", RelativeLayout.class);
        target.mStickerGridView = Utils.findRequiredViewAsType(source, R.id.sticker_gridview, "field 'mStickerGridView'", GridView.class);
        target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.msg_edit, "field 'mMessageEditText'", TagEditText.class);
        // tv_send_btn both fills mSendButton and triggers onClickListener. It is looked up once as
        // a View, cast separately for the field, and kept raw for unbind.
        View sendButtonView = Utils.findRequiredView(source, R.id.tv_send_btn, "field 'mSendButton' and method 'onClickListener'");
        target.mSendButton = Utils.castView(sendButtonView, R.id.tv_send_btn, "field 'mSendButton'", TextView.class);
        this.sendButton = sendButtonView;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread has run its posted re-enable. So a quick double tap on send reaches the handler
        // once.
        sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbarTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitleView'", TextView.class);
        // The back button only triggers onToolbarBackPressed; the fragment gets no field for it.
        View backButtonView = Utils.findRequiredView(source, R.id.ib_back, "method 'onToolbarBackPressed'");
        this.backButton = backButtonView;
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onToolbarBackPressed(v);
            }
        });
        // The sticker icon shares onClickListener with the send button. The handler receives the
        // clicked view, which is what tells the two apart.
        View stickerIconView = Utils.findRequiredView(source, R.id.sticker_icon, "method 'onClickListener'");
        this.stickerIcon = stickerIconView;
        stickerIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // target is cleared right after the null check, so a repeated unbind fails with the clear
        // message instead of reaching the nulled listener fields below.
        PeerGuestBookFragment peerGuestBookFragment = this.target;
        if (peerGuestBookFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's fields drops its references to the view tree. Fragment code
        // reading these fields after unbind sees null.
        peerGuestBookFragment.mEmptyScrollView = null;
        peerGuestBookFragment.mUnreleasedTextView = null;
        peerGuestBookFragment.mEnabledLayout = null;
        peerGuestBookFragment.mLockTextView = null;
        peerGuestBookFragment.mEmptyTextView = null;
        peerGuestBookFragment.mCommentReportedTextView = null;
        peerGuestBookFragment.mCommentDeletedTextView = null;
        peerGuestBookFragment.mMessageRecyclerView = null;
        peerGuestBookFragment.mMessageInputLayout = null;
        peerGuestBookFragment.mStickerGridView = null;
        peerGuestBookFragment.mMessageEditText = null;
        peerGuestBookFragment.mSendButton = null;
        peerGuestBookFragment.mSwipeRefreshLayout = null;
        peerGuestBookFragment.mToolbar = null;
        peerGuestBookFragment.mToolbarTitleView = null;
        // Each anonymous listener captures target, so removing it keeps the views from pointing
        // back into the fragment after unbind.
        this.sendButton.setOnClickListener(null);
        this.sendButton = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
        this.stickerIcon.setOnClickListener(null);
        this.stickerIcon = null;
    }
}
