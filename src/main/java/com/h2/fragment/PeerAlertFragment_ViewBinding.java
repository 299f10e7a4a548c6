/*
 * Connects a PeerAlertFragment to its layout. The constructor assigns the swipe refresh layout,
 * recycler view, empty view and toolbar title to the fragment's fields. It also routes back-button
 * taps to onBackClick through ButterKnife's debouncing listener, which drops taps that come too
 * soon after the previous one. unbind clears those fields and removes the listener.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerAlertFragment_ViewBinding implements Unbinder {
    private PeerAlertFragment target;

    /**
     * Held only so that unbind can remove the back button's click listener.
     */
    private View backView;

    @UiThread
    public PeerAlertFragment_ViewBinding(final PeerAlertFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        target.mToolbarTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitleView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PeerAlertFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mToolbarTitleView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
