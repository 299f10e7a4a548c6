/*
 * Binds the views of a PeerTodayStreamFragment layout into the fragment's fields, and routes taps
 * on the preference-setting text and the change-preferences button to the fragment's
 * onPreferenceSettingClick. The constructor looks up each view by id under the given source view.
 * It keeps the two clickable views in its own fields so unbind can later detach their listeners.
 * unbind clears the fragment fields and both listeners, and a second call throws
 * IllegalStateException.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerTodayStreamFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null once unbind runs, and unbind uses that to reject a
     * repeated call.
     */
    private PeerTodayStreamFragment target;
    /**
     * Held here as well as in the fragment so unbind can still reach the view to remove its
     * listener.
     */
    private View prefSettingView;
    private View changePrefButtonView;

    @UiThread
    public PeerTodayStreamFragment_ViewBinding(final PeerTodayStreamFragment fragment, View source) {
        this.target = fragment;
        // If the id is missing or the view has another type, the quoted description goes into the
        // error that Utils raises.
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mNextUpdateTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_next_update_notice, "field 'mNextUpdateTimeTextView'", TextView.class);
        fragment.mPrefNoticeTextView = Utils.findRequiredViewAsType(source, R.id.tv_pref_notice, "field 'mPrefNoticeTextView'", TextView.class);
        // One lookup serves both the field and the click handler, so the listener is attached to
        // the same View the fragment holds.
        View view = Utils.findRequiredView(source, R.id.tv_pref_setting, "field 'mPrefSettingTextView' and method 'onPreferenceSettingClick'");
        fragment.mPrefSettingTextView = Utils.castView(view, R.id.tv_pref_setting, "field 'mPrefSettingTextView'", TextView.class);
        this.prefSettingView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls onPreferenceSettingClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onPreferenceSettingClick(clickedView);
            }
        });
        fragment.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        fragment.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        fragment.mEmptyTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mEmptyTitleTextView'", TextView.class);
        fragment.mEmptyContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'mEmptyContentTextView'", TextView.class);
        // A second route into onPreferenceSettingClick. This view is stored as a plain View, with
        // no cast.
        View view2 = Utils.findRequiredView(source, R.id.btn_change_preferences, "field 'mEmptyChangePrefBtnView' and method 'onPreferenceSettingClick'");
        fragment.mEmptyChangePrefBtnView = view2;
        this.changePrefButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onPreferenceSettingClick(clickedView);
            }
        });
        fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
        fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PeerTodayStreamFragment fragment = this.target;
        // Guards against a second unbind after target has already been cleared.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, so the instance counts as unbound even while the remaining
        // fields are being reset.
        this.target = null;
        fragment.mRecyclerView = null;
        fragment.mNextUpdateTimeTextView = null;
        fragment.mPrefNoticeTextView = null;
        fragment.mPrefSettingTextView = null;
        fragment.mContentLayout = null;
        fragment.mEmptyView = null;
        fragment.mEmptyTitleTextView = null;
        fragment.mEmptyContentTextView = null;
        fragment.mEmptyChangePrefBtnView = null;
        fragment.mProgressBar = null;
        fragment.mSwipeRefreshLayout = null;

        // Removing the listener releases the anonymous listener, which captured the fragment in
        // the constructor.
        this.prefSettingView.setOnClickListener(null);
        this.prefSettingView = null;

        this.changePrefButtonView.setOnClickListener(null);
        this.changePrefButtonView = null;
    }
}
