/*
 * Connects a PeerFollowingFragment to its layout by assigning six views to the fragment's fields:
 * the recycler, the empty layout, the empty title and body text views, the progress bar and the
 * swipe refresh layout. No click handlers are bound here; row taps go through the fragment's
 * adapter. unbind sets those six fields back to null.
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
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerFollowingFragment_ViewBinding implements Unbinder {
    private PeerFollowingFragment target;

    @UiThread
    public PeerFollowingFragment_ViewBinding(PeerFollowingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing from the layout or has the wrong type, and the
        // message names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        target.mEmptyTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mEmptyTitleTextView'", TextView.class);
        target.mEmptyContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'mEmptyContentTextView'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeerFollowingFragment target = this.target;
        // Clearing target first makes a second unbind throw rather than run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mEmptyTitleTextView = null;
        target.mEmptyContentTextView = null;
        target.mProgressBar = null;
        target.mSwipeRefreshLayout = null;
    }
}
