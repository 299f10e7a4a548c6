/*
 * Lists the peers the user follows and opens a peer's profile when a row is tapped. A load starts
 * from onResume when the fragment is visible to the user. It also starts from setUserVisibleHint
 * when the fragment becomes visible with nothing loaded yet, and from pull-to-refresh. Every path
 * sends the same request and ends in showContent, which stops both progress indicators and shows
 * either the list or the empty layout. The empty layout's default title and body are read once
 * when the view is created, so error text can replace them and later loads can put them back.
 */
package com.h2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.activity.PeerProfileActivity;
import com.h2.peer.data.model.PeerRecommendInfo;
import com.evvezo.android.h2syncapp.R;

import adapter.FollowingAdapter;

import common.SessionManager;

import java.util.ArrayList;

import request.PeerFollowingRequest;

import holder.BellViewHolder;

import collection.CollectionUtils;

import base.BaseFragment;

import dialog.DialogHelper;

public class PeerFollowingFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_layout)
    View mEmptyView;

    @BindView(R.id.tv_empty_title)
    TextView mEmptyTitleTextView;

    @BindView(R.id.tv_empty_content)
    TextView mEmptyContentTextView;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar mProgressBar;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FollowingAdapter adapter;

    /**
     * Read from the layout in onViewCreated. They are restored on success and on any error code
     * other than 1.
     */
    private CharSequence mDefaultEmptyTitle;

    private CharSequence mDefaultEmptyContent;

    private void loadFollowing() {
        new PeerFollowingRequest()
                .onSuccess(this::onFollowingLoaded)
                .onError(this::onFollowingError)
                .send();
    }

    /**
     * Guarded by isAdded() rather than isFragmentActive(). The adapter receives the list even when
     * it is empty, and an empty list shows the empty layout with the default texts.
     */
    private void onFollowingLoaded(ArrayList list) {
        if (!isAdded()) {
            return;
        }
        adapter.setItems(list);
        mEmptyTitleTextView.setText(mDefaultEmptyTitle);
        mEmptyContentTextView.setText(mDefaultEmptyContent);

        showContent(CollectionUtils.isNotEmpty(list));
    }

    private void onFollowingError(int i, String s) {
        if (isFragmentActive()) {
            // Error code 1 shows the returned message as the empty title and clears the body. Any
            // other code keeps the defaults.
            if (i == 1) {
                mEmptyTitleTextView.setText(s);
                mEmptyContentTextView.setText("");
            } else {
                mEmptyTitleTextView.setText(mDefaultEmptyTitle);
                mEmptyContentTextView.setText(mDefaultEmptyContent);
            }
            showContent(false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_peer_following, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Does nothing while the fragment is not visible to the user.
        if (getUserVisibleHint()) {
            mProgressBar.show();
            loadFollowing();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mDefaultEmptyTitle = mEmptyTitleTextView.getText();
        mDefaultEmptyContent = mEmptyContentTextView.getText();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFollowing();
            }
        });

        // The recycler stays hidden until a load reaches showContent. The adapter is created only
        // when the recycler view was found.
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            adapter = new FollowingAdapter(itemClickListener);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Load on first display only when nothing has been loaded yet
        if (isVisibleToUser && adapter != null && adapter.getItems() == null) {
            mProgressBar.show();
            loadFollowing();
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "Following_Peers";
    }

    private void showContent(boolean isShowRecycleView) {
        // Stops both the pull-to-refresh spinner and the progress bar, whichever path started the
        // load.
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.hide();

        mRecyclerView.setVisibility(isShowRecycleView ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(isShowRecycleView ? View.GONE : View.VISIBLE);
    }

    private final BellViewHolder.BellViewHolderClickListener itemClickListener = new BellViewHolder.BellViewHolderClickListener() {
        @Override
        public void onClick(View v) {

        }

        @Override
        public void onItemClick(BellViewHolder holder, int adapterPosition) {
            if (SessionManager.getInstance().isRestricted()) {
                DialogHelper.ErrorDialogs.show(getContext());
                return;
            }
            if (!isFragmentActive()) {
                return;
            }
            // A null item still opens the profile screen, with an empty identifier.
            PeerRecommendInfo info = adapter.getItem(adapterPosition);
            startActivity(PeerProfileActivity.createIntent(getActivity(), info == null ? "" : info.getIdentify()));
        }
    };
}
