/*
 * Shows the user's recommended peers, loading them with RecommendationsTask when the view is
 * created and on each pull-to-refresh. Results go through onRecommendationsLoaded or
 * onRecommendationsError, which both end in updateViewState. That method switches between the list
 * with its update-time and preference notes and an empty-state panel. Tapping a peer opens its
 * profile, and the preference links open the recommendation settings screen; a restricted session
 * gets a dialog instead of either.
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
import butterknife.OnClick;

import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.peer.data.model.PeerRecommend;
import com.h2.peer.data.model.PeerRecommendInfo;
import com.evvezo.android.h2syncapp.R;

import helper.SessionManager;

import datetime.DateFormatter;

import java.util.ArrayList;

import task.RecommendationsTask;

import holder.BellViewHolder;

import base.BaseFragment;

import util.CollectionUtils;

import dialog.DialogHelper;

import analytics.AnalyticsLogger;

import recommend.FollowingAdapter;

public class PeerTodayStreamFragment extends BaseFragment {

	private static final String TAG = PeerTodayStreamFragment.class.getSimpleName();

	@BindView(R.id.content_layout) View mContentLayout;
	@BindView(R.id.empty_layout) View mEmptyView;
	@BindView(R.id.tv_empty_title) TextView mEmptyTitleTextView;
	@BindView(R.id.tv_empty_content) TextView mEmptyContentTextView;
	@BindView(R.id.tv_next_update_notice) TextView mNextUpdateTimeTextView;
	@BindView(R.id.tv_pref_notice) TextView mPrefNoticeTextView;
	@BindView(R.id.tv_pref_setting) TextView mPrefSettingTextView;
	@BindView(R.id.btn_change_preferences) View mEmptyChangePrefBtnView;
	@BindView(R.id.progressBar) ContentLoadingProgressBar mProgressBar;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;

	/**
	 * Last loaded list, also handed to the adapter.
	 */
	private ArrayList<PeerRecommendInfo> recommends;
	private FollowingAdapter adapter;

	private final BellViewHolder.BellViewHolderClickListener itemClickListener = new
		BellViewHolder.BellViewHolderClickListener() {

			@Override
			public void onItemClick(BellViewHolder holder, int position) {
				// The restriction is checked before isActive, so a restricted user gets the dialog
				// first; a position with no item passes an empty id to the profile intent.
				if(SessionManager.getInstance().isRestricted()) {
					DialogHelper.ErrorDialogs.showRestrictedDialog(getContext());
					return;
				}

				if(!isActive()) {
					return;
				}
				PeerRecommendInfo user = adapter.getItem(position);
				startActivity(PeerProfileActivity.createIntent(getActivity(), (user == null) ? "" :
						user.getIdentify()));
			}

			@Override
			public void onClick(View v) {
			}
		};

	/**
	 * loadRecommendations
	 * -----------------------------------------------------------------------------------------
	 */
	private void loadRecommendations() {
		// Used for the first load and for every pull-to-refresh; callbacks are registered before
		// execute.
		new RecommendationsTask()
				.onSuccess(this::onRecommendationsLoaded)
				.onError(this::onRecommendationsError)
				.execute();
	}

	private void onRecommendationsLoaded(final PeerRecommend data) {
		// A null result shows the empty state, and it does so before the isAdded check that guards
		// the rest of this method.
		if(data == null) {
			updateViewState(false);
			return;
		}
		if (! isAdded()) {
			return;
		}
		// recommends and the adapter receive the same list; an empty or null list shows the empty
		// state.
		recommends = data.getRecommends();
		adapter.setItems(recommends);
		updateViewState(CollectionUtils.isNotEmpty(recommends));
		// The next update time is formatted with the hour_and_minute pattern and placed into the
		// notice string.
		final String nextRecommendTime = DateFormatter.formatTime(data.getNextUpdateTime(),
				getContext(), "hour_and_minute");
		mNextUpdateTimeTextView.setText(String.format(getString(R.string.peer_next_recommend_time)
				,nextRecommendTime));
	}

	private void onRecommendationsError(final int errorCode, final String errorMessage) {
		if (isActive()) {
			// Error code 1 puts the task's message in the empty title, clears the body and hides
			// the change-preferences button; any other code keeps the current empty texts and
			// shows the button.
			if (errorCode == 1) {
				mEmptyTitleTextView.setText(errorMessage);
				mEmptyContentTextView.setText("");
				mEmptyChangePrefBtnView.setVisibility(View.GONE);
			}
			else {
				mEmptyChangePrefBtnView.setVisibility(View.VISIBLE);
			}
			updateViewState(false);
		}
	}


	/**
	 * updateViewState
	 * -----------------------------------------------------------------------------------------
	 */
	private void updateViewState(final boolean hasData) {
		// Always stops the refresh spinner and the first-load bar. hasData then shows either the
		// list with its three notices or the empty panel; the change-preferences button is not
		// touched here, only on the error path.
		mSwipeRefreshLayout.setRefreshing(false);
		mProgressBar.hide();
		mContentLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
		mNextUpdateTimeTextView.setVisibility(hasData ? View.VISIBLE : View.GONE);
		mPrefNoticeTextView.setVisibility(hasData ? View.VISIBLE : View.GONE);
		mPrefSettingTextView.setVisibility(hasData ? View.VISIBLE : View.GONE);
		mEmptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
		mEmptyTitleTextView.setVisibility(hasData ? View.GONE : View.VISIBLE);
		mEmptyContentTextView.setVisibility(hasData ? View.GONE : View.VISIBLE);
	}

	/**
	 * LIFECYCLE
	 * =========================================================================================
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater,
							 @Nullable final ViewGroup container,
							 @Nullable final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_peer_today_stream, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_green);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadRecommendations();
			}
		});

		// All list setup and the first load depend on the recycler view; the content stays hidden
		// and the progress bar shows until a callback reaches updateViewState.
		if (mRecyclerView != null) {
			final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
			((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
			mRecyclerView.setLayoutManager(layoutManager);
			mRecyclerView.setNestedScrollingEnabled(false);
			adapter = new FollowingAdapter(itemClickListener);
			mRecyclerView.setAdapter(adapter);
			mContentLayout.setVisibility(View.GONE);
			mProgressBar.show();
			loadRecommendations();
		}
	}

	@Override
	@NonNull
	public String getPageName() {
		return "Peer_Recommendations";
	}

	/**
	 * EVENTS
	 * =========================================================================================
	 */
	@OnClick({R.id.btn_change_preferences, R.id.tv_pref_setting })
	void onPreferenceSettingClick(View view) {
		// Reached from both the empty-state button and the preference link.
		if (SessionManager.getInstance().isRestricted()) {
			DialogHelper.ErrorDialogs.showRestrictedDialog(getContext());
			return;
		}

		// Opens the container activity on the recommendation settings page with no arguments.
		startActivity(new H2ContainerActivity.IntentBuilder(getContext(),
				"peer_recommended_settings").setArguments(null).build());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged on every resume, not only when the fragment is first created.
		AnalyticsLogger.logEvent("tap_peer_following_tab");
	}
}
