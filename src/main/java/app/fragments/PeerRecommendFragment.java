package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.peer.data.model.PeerRecommend;
import com.h2.peer.data.model.PeerRecommendInfo;
import com.evvezo.android.h2syncapp.R;

import app.analytics2.AnalyticsEventsKtKt;
import base.BaseFragment;
import app.binding.PeerTodayStreamBinding;
import app.diary.ui3.ItemViewHolder;
import app.dialogs.ErrorDialogs;
import app.files3.NetworkMonitor;
import app.format2.DateExtensionsKt;
import app.peer.ui.PeerSimpleInfoAdapter;
import app.ui.util.CollectionUtils;
import peer.api.PeerRecommendRequest;

import java.util.ArrayList;

//
// The purpose is to hold the list of recommendations.
//
public class PeerRecommendFragment extends BaseFragment {

    // Private : the binding.
    private PeerTodayStreamBinding binding = null;

    // Private : the list to show up.
    private PeerSimpleInfoAdapter recommendAdapter;

    /**
     * The last list received from the server, which is the same list given to the adapter.
     */
    private ArrayList<PeerRecommendInfo> recommends;

    // Private : The listener of a click on the list.
    private final ItemViewHolder.OnItemClickListener recommendClickListener
        = new ItemViewHolder.OnItemClickListener() {
        @Override
        public void onClick(View v) {}

        @Override
        public void onItemClick(ItemViewHolder holder, int position) {
            if (NetworkMonitor.getInstance().isDisconnected()) {
                ErrorDialogs.showNeedInternet(getContext());
                return;
            }
            if (isFragmentActive()) {
                // A position with no peer still opens the profile, but with an empty identify.
                PeerRecommendInfo foundPeer = recommendAdapter.getPeer(position);
                startActivity(PeerProfileActivity
                    .createIntentWithIdentify(getActivity(),
                        foundPeer == null ? "" : foundPeer.getIdentify()));
            }
        }
    };

    //
    // Handle the loading of the recommendations.
    //
    private void loadRecommendations() {
        // Both callbacks can arrive after the view is gone, so each handler checks the fragment
        // state first.
        new PeerRecommendRequest()
            .success((PeerRecommend peerRecommend) -> PeerRecommendFragment.this.onRecommendationsLoaded(peerRecommend))
            .fail((int error, String message) -> PeerRecommendFragment.this.onRecommendationsError(error, message))
            .start();
    }

    //
    // Event handler :  Called when a recommendation is done successfully.
    //
    private void onRecommendationsLoaded(PeerRecommend peerRecommend) {
        // Results that arrive after the fragment is detached or its view is gone are dropped.
        if (!isAdded() || binding == null) {
            return;
        }
        // A null response is shown as the empty state.
        if (peerRecommend == null) {
            showRecommendState(false);
            return;
        }

        // Update the screen.
        recommends = peerRecommend.getRecommends();
        recommendAdapter.setPeers(recommends);
        // The content appears only for a non-empty list; an empty list shows the empty layout.
        showRecommendState(CollectionUtils.isNotEmpty(recommends));
        // The next update time is formatted with the "hour_and_minute" skeleton and inserted into
        // the string resource.
        binding.tvNextUpdateNotice.setText(String.format(getString(R.string.peer_next_recommend_time),
            DateExtensionsKt.formatWithSkeleton(peerRecommend.getNextUpdateTime(), getContext(),
                "hour_and_minute")));
    }

    //
    // Error handler :  Called when a recommendation fails.
    //
    private void onRecommendationsError(int error, String message) {
        if (!isFragmentActive() || binding == null) {
            return;
        }
        // For error code 1, the server message becomes the empty title, the body is cleared and
        // the preferences button is hidden. Other codes keep the current texts and show the
        // button.
        if (error == 1) {
            binding.tvEmptyTitle.setText(message);
            binding.tvEmptyContent.setText("");
            binding.btnChangePreferences.setVisibility(View.GONE);
        } else {
            binding.btnChangePreferences.setVisibility(View.VISIBLE);
        }
        showRecommendState(false);
    }

    //
    // The Event handler for a click on the settings text.
    //
    private void onSettingsClick(View view) {
        openSettings();
    }

    //
    // The Event handler for a click on the change preferences button.
    //
    private void onSettingsTextClick(View view) {
        openSettings();
    }

    //
    // Open the recommendation settings page.
    //
    private void openSettings() {
        if (NetworkMonitor.getInstance().isDisconnected()) {
            ErrorDialogs.showNeedInternet(getContext());
            return;
        }
        Intent intent = new H2ContainerActivity.IntentBuilder(
                getContext(), "peer_recommended_settings")
            .setArguments(null)
            .build();
        startActivity(intent);
    }

    //
    // Hide or show the peers in the screen.
    //
    private void showRecommendState(boolean success) {
        // Both the pull-to-refresh spinner and the progress bar are stopped for either outcome.
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.progressBar.hide();
        binding.contentLayout.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.tvNextUpdateNotice.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.tvPrefNotice.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.tvPrefSetting.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.emptyLayout.setVisibility(success ? View.GONE : View.VISIBLE);
        binding.tvEmptyTitle.setVisibility(success ? View.GONE : View.VISIBLE);
        binding.tvEmptyContent.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    //
    // Inherited from the base class. The screen name for analytics.
    //
    @NonNull
    @Override
    public String getScreenName() {
        return "Peer_Recommendations";
    }

    //
    // Create the UI for the page.
    //
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PeerTodayStreamBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    //
    // Clear the binding and the page.
    //
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    //
    // Called when the page is resumed.
    //
    @Override
    public void onResume() {
        super.onResume();
        // Log the analytics event.
        AnalyticsEventsKtKt.logEvent("tap_peer_following_tab");
    }

    //
    // Initialize all the fields of the page.
    //
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding == null) {
            return;
        }
        // Set up the swipeRefreshLayout.
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_green);
        // Pull-to-refresh reloads the whole list, and the adapter receives the new list through
        // setPeers.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecommendations();
            }
        });

        // Define the layout of the recommendation lists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls together with its parent layout.
        binding.recyclerView.setNestedScrollingEnabled(false);
        recommendAdapter = new PeerSimpleInfoAdapter(recommendClickListener);
        binding.recyclerView.setAdapter(recommendAdapter);

        // The content stays hidden behind the progress bar until the first response arrives.
        binding.contentLayout.setVisibility(View.GONE);
        binding.progressBar.show();

        // Show all the recommendations.
        loadRecommendations();

        // Add the event listeners.
        binding.tvPrefSetting.setOnClickListener(v -> onSettingsClick(v));
        // Both the text and the button end in openSettings, so they share the network check.
        binding.btnChangePreferences.setOnClickListener(v -> onSettingsTextClick(v));
    }
}
