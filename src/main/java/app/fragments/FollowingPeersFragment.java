/*
 * Lists the peers the user follows, fetched by PeerFollowingsApi and shown through
 * PeerSimpleInfoAdapter. A load can start in three ways: from onResume when the fragment is
 * visible, from setUserVisibleHint when it becomes visible with no list loaded yet, and from
 * swipe-to-refresh. Success goes to showPeers and failure to showError. Both end in showContent,
 * which stops the indicators and picks either the list or the empty layout. onViewCreated saves
 * the layout's empty-state texts so they can be restored after an error replaces them.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h2.activity.PeerProfileActivity;
import com.h2.peer.data.model.PeerRecommendInfo;
import com.evvezo.android.h2syncapp.R;

import app.peer.ui.PeerSimpleInfoAdapter;
import app.diary.ui3.ItemViewHolder;
import app.dialogs.ErrorDialogs;
import app.ui.util.CollectionUtils;
import base.BaseFragment;
import app.files3.NetworkMonitor;
import app.binding.FragmentPeerFollowingBinding;
import peer.api.PeerFollowingsApi;

import java.util.ArrayList;

public class FollowingPeersFragment extends BaseFragment {

  private PeerSimpleInfoAdapter adapter;

  /**
   * Captured from the layout in onViewCreated and used to undo the server message that error code
   * 1 writes.
   */
  private CharSequence defaultEmptyTitle;
  private CharSequence defaultEmptyContent;

  private void showPeers(ArrayList<PeerRecommendInfo> peers) {
    // API callbacks can arrive after the view is destroyed, so this returns when detached or
    // unbound. The default empty texts are restored because an earlier error may have replaced
    // them. An empty or null list shows the empty layout.
    if (!isAdded() || binding == null) return;
    adapter.setPeers(peers);
    binding.tvEmptyTitle.setText(defaultEmptyTitle);
    binding.tvEmptyContent.setText(defaultEmptyContent);
    showContent(CollectionUtils.isNotEmpty(peers));
  }

  private void showError(int error, String msg) {
    if (!isFragmentActive() || binding == null) return;
    // Only error code 1 replaces the empty-state title with the server message and clears the
    // description. Other codes show the layout's default text.
    if (error == 1) {
      binding.tvEmptyTitle.setText(msg);
      binding.tvEmptyContent.setText("");
    } else {
      binding.tvEmptyTitle.setText(defaultEmptyTitle);
      binding.tvEmptyContent.setText(defaultEmptyContent);
    }
    showContent(false);
  }

  private void showContent(boolean isShown) {
    // Reached from both the success and failure paths, so the refresh spinner and progress bar are
    // cleared however a load ends.
    binding.swipeRefresh.setRefreshing(false);
    binding.progressBar.hide();
    binding.recyclerView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    binding.emptyLayout.setVisibility(isShown ? View.GONE : View.VISIBLE);
  }

  private final ItemViewHolder.OnItemClickListener peerClickListener =
      new ItemViewHolder.OnItemClickListener() {

        @Override
        public void onClick(View view) {}

        @Override
        public void onItemClick(ItemViewHolder viewHolder, int position) {
          // Offline taps show the internet dialog and stop. Otherwise, a null peer at the position
          // opens the profile with an empty identify string.
          if (NetworkMonitor.getInstance().isDisconnected()) {
            ErrorDialogs.showNeedInternet(getContext());
            return;
          }
          if (isFragmentActive()) {
            PeerRecommendInfo peer = adapter.getPeer(position);
            startActivity(
                PeerProfileActivity.createIntentWithIdentify(
                    getActivity(), peer == null ? "" : peer.getIdentify()));
          }
        }
      };

  private FragmentPeerFollowingBinding binding = null;

  private void loadPeers() {
    new PeerFollowingsApi()
        .success(this::showPeers)
        .fail(this::showError)
        .start();
  }

  @NonNull
  @Override
  public String getScreenName() {
    return "Following_Peers";
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentPeerFollowingBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a visible page loads on resume; a hidden page waits for setUserVisibleHint.
    if (getUserVisibleHint()) {
      binding.progressBar.show();
      loadPeers();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (binding == null) return;
    defaultEmptyTitle = binding.tvEmptyTitle.getText();
    defaultEmptyContent = binding.tvEmptyContent.getText();
    binding.swipeRefresh.setColorSchemeResources(R.color.primary_green);
    binding.swipeRefresh.setOnRefreshListener(this::loadPeers);
    // The list stays hidden until the first result reaches showContent.
    binding.recyclerView.setVisibility(View.GONE);

    LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
    manager.setOrientation(RecyclerView.VERTICAL);
    binding.recyclerView.setLayoutManager(manager);

    adapter = new PeerSimpleInfoAdapter(peerClickListener);
    binding.recyclerView.setAdapter(adapter);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // load only when the list has not been loaded yet
    if (isVisibleToUser && adapter != null && adapter.getPeers() == null) {
      binding.progressBar.show();
      loadPeers();
    }
  }
}
