/*
 * Shows a paged list of peer alerts, called bells, with pull-to-refresh and infinite scroll.
 * onViewCreated builds the adapter and starts a first load with no time bound. The refresh
 * listener asks for bells after the first one shown and puts them at the front. A scroll listener
 * asks for bells before the last one shown and adds them at the back. Every response puts its
 * users into the adapter's map before its bells, because binding rows and handling taps look each
 * author up there. The loadingMore and reachedEnd flags, shared with the scroll listener, stop
 * overlapping or repeated paging requests.
 */
package com.h2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.peer.data.model.PeerBell;
import com.h2.peer.data.model.PeerBells;
import com.h2.peer.data.model.User;
import com.evvezo.android.h2syncapp.R;

import common.DensityUtil;
import common.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import request.MarkBellReadRequest;
import request.PeerBellsRequest;

import holder.BellViewHolder;
import holder.BellItemClickListener;

import time.DateFormatter;

import collection.CollectionUtils;

import base.BaseFragment;

import image.ImageLoader;

import dialog.DialogHelper;

public class PeerAlertFragment extends BaseFragment {

    @BindView(R.id.empty_layout)
    View mEmptyView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_title)
    TextView mToolbarTitleView;

    private PeerAlertAdapter adapter;
    /**
     * Set while a request for older bells is in flight. Either of that request's callbacks clears
     * it, so a later scroll can page again.
     */
    private boolean loadingMore = false;
    /**
     * Only ever set to true. Once an older-page response comes back empty, no further older pages
     * are requested for the life of this instance.
     */
    private boolean reachedEnd = false;

    /**
     * Switches the list and the empty layout as a pair, so exactly one of them is visible.
     */
    private void setEmptyState(boolean isEmpty) {
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * A null from means no lower time bound. That is used for the first load and for a refresh on
     * an empty list.
     */
    private void loadBells(@Nullable String from) {
        new PeerBellsRequest()
                .after(from)
                .onSuccess(this::onBellsLoaded)
                .onError(this::onBellsError)
                .send();
    }

    /**
     * Handles the results of both the first load and a refresh. New bells go in at position 0, so
     * a refresh places newer items above the ones already shown.
     */
    private void onBellsLoaded(PeerBells bells) {
        if (!isFragmentActive()) {
            return;
        }
        if (getActivity() != null) {
            // Result code 100 is set on every successful response, even an empty one, before the
            // list is touched.
            getActivity().setResult(100);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // A response that lacks either bells or users adds nothing. The empty layout appears only
        // when the list already had no rows, so an empty refresh leaves the existing items
        // visible.
        if (bells == null
                || CollectionUtils.isEmpty(bells.getBells())
                || CollectionUtils.isEmpty(bells.getUsers())) {
            if (adapter.getItemCount() == 0) {
                setEmptyState(true);
            }
            return;
        }

        setEmptyState(false);
        // Users are stored before the bells are inserted, because binding the new rows reads each
        // bell's author from that map.
        for (User u : bells.getUsers()) {
            adapter.putUser(u.getPeerIdentify(), u);
        }
        adapter.addBells(0, bells.getBells());
    }

    /**
     * Any error from the first load or a refresh stops the spinner and shows a toast. It also
     * shows the empty layout, which hides the list even when rows were already loaded.
     */
    private void onBellsError(int i, String s) {
        if (isFragmentActive()) {
            mSwipeRefreshLayout.setRefreshing(false);
            setEmptyState(true);
            Toast.makeText(getActivity(), R.string.general_server_error_dialog, Toast.LENGTH_SHORT).show();
        }
    }

    public static PeerAlertFragment newInstance() {
        return new PeerAlertFragment();
    }

    /**
     * Expects the RecyclerView to have a LinearLayoutManager already; onViewCreated sets one
     * before calling this.
     */
    private void setupScrolling(RecyclerView view) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount;
            int totalItemCount;
            int firstVisibleItem;

            // loadingMore is cleared before the active check, so the flag never stays set after a
            // response. Complete results are appended after the last row. A response with no bells
            // or no users sets reachedEnd instead.
            private void onOlderBellsLoaded(PeerBells bells) {
                loadingMore = false;

                if (!isFragmentActive()) {
                    return;
                }
                if (bells != null
                        && !CollectionUtils.isEmpty(bells.getBells())
                        && !CollectionUtils.isEmpty(bells.getUsers())) {
                    for (User u : bells.getUsers()) {
                        adapter.putUser(u.getPeerIdentify(), u);
                    }
                    adapter.addBells(adapter.getItemCount(), bells.getBells());
                } else {
                    reachedEnd = true;
                }
            }

            // An error only releases the lock and leaves reachedEnd false, so the next downward
            // scroll near the bottom retries.
            private void onOlderBellsError(int i, String s) {
                loadingMore = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Fires once the last row is on screen. For example, with 20 rows, first
                    // visible position 15 and 5 visible children, 15 + 5 >= 20 sends a request,
                    // while 14 + 5 = 19 does not.
                    if (!loadingMore && !reachedEnd && visibleItemCount + firstVisibleItem >= totalItemCount) {
                        loadingMore = true;
                        // Request bells older than the last one shown
                        PeerBell lastItem = adapter.getBell(adapter.getItemCount() - 1);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(lastItem.getCreatedAt());
                        // The last bell's creation time is sent as a timestamp with a numeric zone
                        // offset, formatted in the default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

                        new PeerBellsRequest()
                                .before(sdf.format(calendar.getTime()))
                                .onSuccess(this::onOlderBellsLoaded)
                                .onError(this::onOlderBellsError)
                                .send();
                    }
                }
            }
        });
    }

    /**
     * Restricted sessions get only an error dialog. Otherwise an unread bell is marked read, and
     * then its type picks the screen to open.
     */
    private final BellItemClickListener itemClickListener = new BellItemClickListener() {

        @Override
        public void onItemClick(BellViewHolder holder, int adapterPosition) {
            if (SessionManager.getInstance().isRestricted()) {
                DialogHelper.ErrorDialogs.show(getContext());
                return;
            }
            PeerBell bell = adapter.getBell(adapterPosition);
            // getBell returns null for a position past the end of the list, so that tap does
            // nothing.
            if (bell == null) {
                return;
            }

            // The read request is sent with no callbacks. The row is redrawn at once from the
            // local flag, so its background changes from pale grey to white.
            if(bell.isUnread()){
                new MarkBellReadRequest(bell.getId())
                    .send();

                bell.markAsRead();
                adapter.notifyItemChanged(adapterPosition);
            }

            Context ctx = holder.getContext();
            // Follow and status-decline bells open the author's profile. Reply and comment bells
            // open the guest book screen in the container activity with the author's nickname,
            // identifier and comment id. Any other type stops after the read marking.
            switch (bell.getType()) {
                case NEW_FOLLOW:
                case STATUS_UPDATE_A1C_DECLINE:
                case STATUS_UPDATE_AVG_BG_DECLINE:
                    ctx.startActivity(PeerProfileActivity.createIntent(ctx, bell.getIdentify()));
                    break;
                case NEW_REPLY:
                case NEW_COMMENT:
                    String identify = bell.getIdentify();
                    User u = adapter.getUser(identify);

                    PeerGuestBookFragment.CommentAlertInfo alertInfo = new PeerGuestBookFragment.CommentAlertInfo(
                      u.getNickname(),
                      identify,
                      bell.getCommentId()
                    );

                    ctx.startActivity(
                            new H2ContainerActivity.IntentBuilder(ctx, "peer_guest_book")
                            .setFullScreen(true)
                            .setArguments(alertInfo)
                            .setAnimation("slide")
                            .build()
                    );
                    break;
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_peer_alert, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mToolbarTitleView.setText(R.string.peer_alert_title);

        adapter = new PeerAlertAdapter(itemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        setupScrolling(mRecyclerView);

        // The spinner is shown first and is stopped by the load callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Request bells newer than the first one shown
                PeerBell lastItem = adapter.getFirstBell();
                if (lastItem == null) {
                    loadBells(null);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(lastItem.getCreatedAt());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    loadBells(sdf.format(calendar.getTime()));

                }
            }
        });
        // The list starts out visible. The empty layout appears only if the first load fails or
        // returns nothing.
        setEmptyState(false);
        loadBells(null);
    }

    @OnClick(R.id.ib_back)
    void onBackClick(View v) {
        if (!isFragmentActive()) {
            return;
        }
        // Back navigation happens only inside an H2ContainerActivity. Any other host ignores the
        // tap.
        if (getActivity() instanceof H2ContainerActivity) {
            ((H2ContainerActivity) getActivity()).navigateBack();
        }
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "Peer_Alerts";
    }

    /**
     * Holds bells in display order, with refresh results at the front and older pages at the back.
     * It also keeps a map from peer identifier to User for the bells' authors. Callers add the
     * users before the bells that refer to them.
     */
    public static class PeerAlertAdapter extends RecyclerView.Adapter<BellViewHolder> {
        private HashMap<String, User> users = new HashMap<>();
        private final ArrayList<PeerBell> bells = new ArrayList<>();
        private final BellViewHolder.BellViewHolderClickListener clickListener;

        public PeerAlertAdapter(BellViewHolder.BellViewHolderClickListener listener) {
            clickListener = listener;
        }

        /**
         * Inserts the bells at position and reports that range. With 20 rows, adding 10 at
         * position 20 appends them and reports items 20 to 29 as inserted. An empty list is
         * ignored.
         */
        public void addBells(int position, ArrayList<PeerBell> bells) {
            if (CollectionUtils.isEmpty(bells)) {
                return;
            }
            this.bells.addAll(position, bells);
            notifyItemRangeInserted(position, CollectionUtils.size(bells));
        }

        /**
         * Returns null when pos is at or past the size instead of throwing.
         */
        public PeerBell getBell(int pos) {
            return CollectionUtils.size(bells) > pos ? bells.get(pos) : null;
        }

        public PeerBell getFirstBell() {
            return CollectionUtils.isNotEmpty(bells) ? bells.get(0) : null;
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(bells);
        }

        public User getUser(String identify) {
            return users == null ? null : users.get(identify);
        }

        @Override
        public void onBindViewHolder(BellViewHolder holder, int position) {
            PeerBell bell = bells.get(position);
            // The author found here supplies the avatar picture and the nickname used in the event
            // text.
            User user = users.get(bell.getIdentify());

            ImageLoader.with(holder.getContext())
                    .load(user.getPicture())
                    .placeholder(R.drawable.ic_default_profile)
                    .circleCrop()
                    .into((ImageView) holder.findView(R.id.iv_avatar));

            String formattedEvent = "";
            // A resource id of 0 or less leaves the event text empty. Otherwise the format
            // arguments depend on the type: the nickname alone, the nickname with the A1c decline
            // value and unit, or the nickname with the from and to averages cut to whole numbers.
            int eventStringRes = bell.getBellTypeStringRes();
            if (eventStringRes > 0) {
                switch (bell.getType()) {
                    case NEW_COMMENT:
                    case NEW_FOLLOW:
                    case NEW_REPLY:
                        formattedEvent = String.format(holder.getResources().getString(eventStringRes),
                                user.getNickname());
                        break;
                    case STATUS_UPDATE_A1C_DECLINE:
                        formattedEvent = String.format(holder.getResources().getString(eventStringRes),
                                user.getNickname(),
                                bell.getA1cDeclineValue(),
                                bell.getUnit());
                        break;
                    case STATUS_UPDATE_AVG_BG_DECLINE:
                        formattedEvent = String.format(holder.getResources().getString(eventStringRes),
                                user.getNickname(),
                                (int) bell.getFrom(),
                                (int) bell.getTo());
                        break;
                    default:
                        break;
                }
            }

            holder.setText(R.id.tv_event, DensityUtil.fromHtml(formattedEvent));

            String timeStr = "";
            // A bell with no creation time gets an empty time label.
            if (bell.getCreatedAt() != null) {
                timeStr = DateFormatter.formatRelative(bell.getCreatedAt(), holder.getContext());
            }
            holder.setText(R.id.tv_time, timeStr);

            // Unread rows get pale grey and read rows get white. This is the change that marking a
            // bell read shows.
            int color = ContextCompat.getColor(holder.getContext(), bell.isUnread() ? R.color.pale_grey : R.color.white);
            holder.setBackgroundColor(R.id.item_alert_layout, color);
        }

        @Override
        public BellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BellViewHolder(R.layout.item_peer_alert, parent, clickListener);
        }

        public void putUser(String identify, User user) {
            if (users == null) {
                users = new HashMap<>();
            }
            users.put(identify, user);
        }
    }
}
