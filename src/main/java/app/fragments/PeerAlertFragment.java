/*
 * Shows the signed-in user's peer bells as a list that grows in both directions: the first request
 * runs when the view is created, swipe-to-refresh asks for bells newer than the top one and puts
 * them at the front, and scrolling to the bottom asks for bells older than the last one and
 * appends them. Each response stores its users in the adapter, keyed by peer identify, before
 * adding its bells, because rows and clicks look up a bell's user by that key. Two fields,
 * loadingMore and endReached, are shared by the scroll listener and its callbacks and keep at most
 * one older-page request running.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.models.user.User;
import com.h2.peer.data.model.PeerBell;
import com.h2.peer.data.model.PeerBells;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;
import app.binding.PeerAlertBinding;
import app.common.WindowInsetsApplier;
import app.diary.ui3.ItemViewHolder;
import app.diary.ui3.NoOpItemClickListener;
import app.files3.DensityUtils;
import app.format2.DateExtensionsKt;
import app.ui.util.CollectionUtils;
import peer.api.MarkBellReadApi;
import peer.api.PeerBellsApi;
import imageloader.ImageLoader;
import app.toolbar.ToolbarBuilder;
import app.dialogs.ErrorDialogs;
import app.files3.NetworkMonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

//
// The UI for displaying bells.
//
public class PeerAlertFragment extends BaseFragment {

    // Private : the binding
    private PeerAlertBinding binding = null;

    // Private : the adapter of the list in the UI.
    private AlertAdapter adapter;

    // Private : the loading status of the bells.
    private boolean loadingMore = false;

    // Private : is the server provided all the bells.
    private boolean endReached = false;

    //
    // Show the Empty layout or the Content layout.
    //
    private void showEmptyState(boolean isEmpty) {
        // List and empty layout are always set to opposite visibilities, so exactly one of them is
        // on screen.
        binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    //
    // Retrieve all the bells from the server.
    //
    private void fetchBells(@Nullable String beforeUTC) {
        // The timestamp goes to setAfterUTC, so a non-null value asks the server for bells after
        // that time, and null asks for the first page. Both callbacks lead into handlers that
        // check the fragment is still active before they touch the view.
        new PeerBellsApi()
            .setAfterUTC(beforeUTC)
            .success((PeerBells ts) -> onBellsLoaded(ts))
            .fail((int e, String m) -> onBellsError(e, m))
            .start();
    }

    //
    // Init the Toolbar in the UI.
    //
    private void setupToolbar() {
        ToolbarBuilder.of(binding.toolbar.toolbar)
            .setTitleRes(R.string.peer_alert_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationIcon(R.drawable.ic_arrow_back, v -> onBackClick(v));
    }

    //
    //Event handler : Called while the bells are loaded.
    //
    private void onBellsLoaded(PeerBells peerBells) {
        // Responses can arrive after the view is destroyed and binding is null, so the handler
        // stops here before it touches any view.
        if (!isFragmentActive()) {
            return;
        }
        if (getActivity() != null) {
            // Result code 100 goes to the hosting activity on every successful response, including
            // an empty one.
            getActivity().setResult(100);
        }
        // The spinner is stopped before the empty check, so a refresh that brings nothing new
        // still ends its animation.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (peerBells == null || CollectionUtils.isEmpty(peerBells.getBells())
            || CollectionUtils.isEmpty(peerBells.getUsers())) {

            // A response with no bells or no users is dropped. The empty layout appears only when
            // the list is still empty, so a refresh with nothing newer keeps the bells already
            // shown.
            if (adapter.getItemCount() == 0) {
                showEmptyState(true);
            }
            return;
        }
        // The list is made visible again here, in case an earlier empty or failed load hid it.
        showEmptyState(false);

        // First store the user information.
        for (User user : peerBells.getUsers()) {
            // If two users share a peer identify, the later one replaces the earlier one in the
            // map.
            adapter.putUser(user.getPeerIdentify(), user);
        }

        // Then show all the bells on the screen.
        adapter.addBells(0, peerBells.getBells());
    }

    //
    // Error Handler : Called while an error happens during the bell loading.
    //
    private void onBellsError(int error, String message) {
        // Same guard as the success path: a failure that arrives after the view is gone is
        // ignored.
        if (!isFragmentActive()) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        // An error shows the empty state only when no items are loaded yet.
        if (adapter.getItemCount() == 0) {
            showEmptyState(true);
        }
        // The toast appears on every failure, even when bells are already on screen.
        Toast.makeText(getActivity(), R.string.general_server_error_dialog, Toast.LENGTH_SHORT).show();
    }

    //
    // The event handler for a click on the back button.
    //
    private void onBackClick(View v) {
        if (!isFragmentActive()) {
            return;
        }
        // Back navigation only works when the host is an H2ContainerActivity. In any other host
        // the click does nothing.
        if (getActivity() instanceof H2ContainerActivity) {
            ((H2ContainerActivity) getActivity()).navigateBack();
        }
    }

    //
    // Create a new instance for this UI.
    //
    public static PeerAlertFragment newInstance() {
        return new PeerAlertFragment();
    }

    //
    // The Listener of a click on a bell in the list.
    //
    private final NoOpItemClickListener bellClickListener = new NoOpItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder, int position) {
            // The network check runs before anything else, so offline clicks neither mark the bell
            // read nor navigate.
            if (NetworkMonitor.getInstance().isDisconnected()) {
                ErrorDialogs.showNeedInternet(getContext());
                return;
            }
            PeerBell bell = adapter.getBell(position);
            // getBell returns null when the position is past the end of the list, which can happen
            // if the click lands on a row that is no longer backed by data.
            if (bell == null) {
                return;
            }

            // Mark the bell as read.
            if (bell.isUnread()) {
                // The read request starts with no callbacks, and the bell is changed locally
                // straight away. notifyItemChanged rebinds the row, so its background turns from
                // pale grey to white at once, whether or not the server call succeeds.
                new MarkBellReadApi(bell.getId()).start();
                bell.markAsRead();
                adapter.notifyItemChanged(position);
            }

            // Handle events from bells.
            Context context = holder.getContext();
            User user;
            switch (bell.getType()) {
                case NEW_FOLLOW:
                case STATUS_UPDATE_AVG_BG_DECLINE:
                case STATUS_UPDATE_A1C_DECLINE:
                    // These three types open the profile of the peer named by the bell's identify.
                    context.startActivity(PeerProfileActivity.createIntentWithIdentify(
                            context, bell.getIdentify()));
                    break;
                case NEW_REPLY:
                case NEW_COMMENT:
                    String identify = bell.getIdentify();
                    // The user comes from the map filled by the load handlers, and the nickname is
                    // passed to the guest book along with the identify and the comment id.
                    user = adapter.getUser(identify);
                    PeerGuestBookFragment.CommentAlertInfo info = new PeerGuestBookFragment.CommentAlertInfo(
                            user.getNickname(), identify, bell.getCommentId());
                    context.startActivity(new H2ContainerActivity.IntentBuilder(context,
                            "peer_guest_book")
                            .setFullScreen(true)
                            .setArguments(info)
                            .setAnimation("slide")
                            .build());
                    break;
            }
        }
    };

    //
    // Listen to the scroll on the bells to add more at the end.
    //
    private void setupScrollPaging(RecyclerView recyclerView) {
        // The cast relies on onViewCreated setting a LinearLayoutManager before it calls this
        // method.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount, totalItemCount, firstVisibleItem;

            //
            // Event Handler :  Called after bells are loaded successfully
            //
            private void onPageLoaded(PeerBells bells) {
                // loadingMore is cleared before the active check. That way a response that arrives
                // after the view is gone cannot leave paging blocked.
                loadingMore = false;
                if (!isFragmentActive()) {
                    return;
                }

                // If the server has no bells return.
                if (bells == null || CollectionUtils.isEmpty(bells.getBells())
                    || CollectionUtils.isEmpty(bells.getUsers())) {

                    // An empty page sets endReached. From then on onScrolled returns early and no
                    // older pages are requested.
                    endReached = true;
                    return;
                }
                // Save the information.
                for (User user : bells.getUsers()) {
                    adapter.putUser(user.getPeerIdentify(), user);
                }

                // Show the bells and return.
                adapter.addBells(adapter.getItemCount(), bells.getBells());
            }

            //
            // The Error Handler :  Called while bells failed to be loaded.
            //
            private void onPageError(int error, String message) {
                // Only the flag is reset, so the next downward scroll near the end tries the same
                // page again.
                loadingMore = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) are checked, so scrolling up or stopping never
                // starts a page request.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (loadingMore||endReached) {
                        return;
                    }
                    // The trigger fires when the last visible row reaches the end of the list. For
                    // example, with 10 items, the first visible at position 6 and 4 rows visible,
                    // 6 + 4 = 10 >= 10, so a request starts.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // The flag is set before the request starts, so the scroll events that
                        // follow do not start duplicate requests while this one is running.
                        loadingMore = true;
                        PeerBell bell = adapter.getBell(adapter.getItemCount() - 1);
                        // With no creation time there is no bound for the request, so the flag is
                        // cleared and paging is skipped for this scroll.
                        if (bell.getCreatedAt() == null) {
                            loadingMore = false;
                            return;
                        }

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(bell.getCreatedAt());
                        // The time is formatted in US locale with a numeric zone offset (for
                        // example +0000), so the digits do not depend on the device language.
                        final String beforeUTC = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                            .format(calendar.getTime());

                        // setBeforeUTC with the last, oldest bell's time asks only for bells older
                        // than everything already listed.
                        new PeerBellsApi()
                            .setBeforeUTC(beforeUTC)
                            .success((PeerBells ts) -> onPageLoaded(ts))
                            .fail((int e, String m) -> onPageError(e, m))
                            .start();
                    }
                }
            }
        });
    }


    //
    // Inherited from the base class. The screen name for analytics.
    //
    @NonNull
    @Override
    public String getScreenName() {
        return "Peer_Alerts";
    }

    //
    // Creating the UI for this class.
    //
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept until onDestroyView clears it. Every callback checks the fragment
        // state before using it.
        binding = PeerAlertBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    //
    // Removing the binding.
    //
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    //
    // Creating all the fields of the UI.
    //
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the view was not inflated there is nothing to set up, so the rest of the setup is
        // skipped.
        if (binding == null) {
            return;
        }
        WindowInsetsApplier.INSTANCE.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.swipeRefreshLayout);

        setupToolbar();
        adapter = new AlertAdapter(bellClickListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // The adapter and layout manager must be set before this call, because the scroll listener
        // reads both of them.
        setupScrollPaging(binding.recyclerView);

        // The spinner starts before the first request, and onBellsLoaded or onBellsError stops it.
        binding.swipeRefreshLayout.setRefreshing(true);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String beforeUTC = null;
                // With no bells yet, refresh fetches without a bound. Otherwise it asks for bells
                // newer than the first, and newest, bell, and stops when that bell has no time.
                PeerBell bell = adapter.getFirstBell();
                if (bell == null) {
                    fetchBells(beforeUTC);
                } else if (bell.getCreatedAt() == null) {
                    // No request is made in this case, so the spinner has to be stopped here or it
                    // would keep turning.
                    binding.swipeRefreshLayout.setRefreshing(false);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(bell.getCreatedAt());
                    beforeUTC = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(calendar.getTime());
                    fetchBells(beforeUTC);
                }
            }
        });
        // The list starts visible. The handlers switch to the empty layout only if loading leaves
        // the list empty.
        showEmptyState(false);
        fetchBells(null);
    }

    //
    // Adapter that shows all the bells.
    //
    public static class AlertAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Bells are ordered newest first: refreshes insert at index 0 and older pages append at
         * the end.
         */
        private final ArrayList<PeerBell> bells;
        private final ItemViewHolder.OnItemClickListener itemClickListener;
        /**
         * Maps a peer identify to the user sent with the bells, so each row can show that peer's
         * avatar and nickname.
         */
        private HashMap<String, User> usersByIdentify;

        public AlertAdapter(ItemViewHolder.OnItemClickListener itemClickListener) {
            this.bells = new ArrayList<>();
            this.itemClickListener = itemClickListener;
            usersByIdentify = new HashMap<>();
        }


        public void addBells(int positionStart, ArrayList<PeerBell> bells) {
            if (CollectionUtils.isEmpty(bells)) {
                return;
            }
            // addAll at positionStart, followed by a range insert of the same count, keeps
            // RecyclerView in step. For example, 3 new bells at index 0 shift the old rows down by
            // 3.
            this.bells.addAll(positionStart, bells);
            this.notifyItemRangeInserted(positionStart, CollectionUtils.size(bells));
        }

        public PeerBell getBell(int position) {
            // Positions at or past the size return null. Negative positions are not checked here.
            if (CollectionUtils.size(bells) > position) {
                return bells.get(position);
            }
            return null;
        }

        public PeerBell getFirstBell() {
            if (CollectionUtils.isNotEmpty(bells)) {
                return bells.get(0);
            }
            return null;
        }

        /**
         * The null check rebuilds the map if it is missing. The constructor already creates it.
         */
        public void putUser(String peerIdentify, User user) {
            if (usersByIdentify == null) {
                usersByIdentify = new HashMap<>();
            }
            usersByIdentify.put(peerIdentify, user);
        }

        public User getUser(String peerIdentify) {
            if (usersByIdentify == null) {
                return null;
            } else {
                return usersByIdentify.get(peerIdentify);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(R.layout.item_peer_alert, parent, itemClickListener);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            PeerBell bell = bells.get(position);
            // The user is looked up under the bell's identify, which is why every response stores
            // its users before it adds its bells.
            User user = usersByIdentify.get(bell.getIdentify());

            ImageLoader.Companion.with(holder.getContext())
                .loadUrl(user.getPicture())
                .placeholderRes(R.drawable.ic_default_profile)
                .circleCrop()
                .into((ImageView) holder.findView(R.id.iv_avatar));

            // Generate appropriate alert information
            String type = "";
            // Types without a text resource (typeId of 0 or less) get an empty event line.
            int typeId = bell.getBellTypeStringRes();
            if (typeId > 0) {
            // Display the content of the bell.
                switch (bell.getType()) {
                    case NEW_COMMENT:
                    case NEW_FOLLOW:
                    case NEW_REPLY:
                        // The resource text is a format string whose placeholders take the
                        // nickname, and for the decline types also the values passed with it.
                        type = String.format(holder.getResources().getString(typeId),
                            user.getNickname());
                        break;
                    case STATUS_UPDATE_A1C_DECLINE:
                        type = String.format(holder.getResources().getString(typeId),
                            user.getNickname(), bell.getA1cDeclineValue(), bell.getUnit());
                        break;
                    case STATUS_UPDATE_AVG_BG_DECLINE:
                        // The from and to values are truncated to int, so for example 7.9 shows as
                        // 7.
                        type = String.format(holder.getResources().getString(typeId),
                            user.getNickname(), (int)bell.getFrom(), (int)bell.getTo());
                        break;
                }
            }
            // The formatted text is read as HTML, so markup in the resource string is rendered.
            holder.setText(R.id.tv_event, DensityUtils.fromHtml(type));
            holder.setText(R.id.tv_time,
                bell.getCreatedAt() == null
                    ? ""
                    : DateExtensionsKt.formatRelativeTime(bell.getCreatedAt(), holder.getContext())
            );
            // Unread bells get a pale grey background and read ones white. The click handler
            // relies on this when it marks a bell read and rebinds the row.
            int container_color = ContextCompat.getColor(holder.getContext(),
                bell.isUnread() ? R.color.pale_grey : R.color.white);
            holder.setBackgroundColor(R.id.item_alert_layout, container_color);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(bells);
        }
    }
}
