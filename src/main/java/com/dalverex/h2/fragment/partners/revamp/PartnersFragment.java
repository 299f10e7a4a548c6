/*
 * Shows the partners tab: a list built from partner info, a slide-in panel of ways to add a
 * partner, and dialogs for invitations, deletions, clinic events and payment results. Every reload
 * goes through loadPartners, which only asks MessageSync for partner info; the list changes only
 * when that info reaches onPartnerInfoLoaded, which rebuilds listItems and hands them to the
 * adapter. Swipe refresh, new messages, PartnerRefreshEvent, an answered invitation and a deleted
 * partner all start a reload. The EventBus, MessageSync and InboxManager registrations last from
 * onCreate to onDestroy, longer than the view, so view-dependent paths check isViewReady or null
 * before touching bound views.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.MainActivity;
import com.dalverex.h2.revamp.activities.CoachingActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PeerLandingActivity;
import com.h2.activity.PeerOnBoardingActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.baselib.controller.BeginnerHintController;
import com.h2.chat.activity.ChatActivity;
import com.h2.chat.data.model.Message;
import com.h2.customview.ToolbarView;
import com.h2.model.db.Invitation;
import com.h2.model.db.Partner;
import com.h2.partner.activity.PartnerWebActivity;
import com.h2.partner.api.InvitationRequest;
import com.h2.partner.api.DeletePartnerRequest;
import com.h2.partner.data.item.PartnerListItem;
import com.h2.partner.data.model.PartnerInfo;
import com.h2.partner.viewholder.PartnerViewHolder;
import com.h2.peer.data.model.User;
import com.evvezo.android.h2syncapp.R;

import analytics.AnalyticsLogger;

import anim.PanelAnimation;

import base.BaseFragment;
import navigation.FragmentNavigator;

import clinic.ClinicEvent;

import collections.CollectionUtils;

import listeners.CancelListener;
import dialoglistener.ChoiceListener;

import events.PartnerRefreshEvent;
import events.PaymentResultEvent;

import handler.ChatCache;
import handler.LinkHandler;

import host.ToolbarHost;

import hw.x_2;

import inbox.InboxManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import partnerlist.PartnerListeners;

import permission.PermissionRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import refresh.RefreshHelper;

import repository.PartnerRepository;

import sync.MessageSync;

import ui.dialogs.AlertDialogs;
import ui.dialogs.ErrorDialogs;
import ui.dialogs.LoadingDialogs;

import utils.NetworkChecker;
import utils.RegionUtil;

/**
 * Partners tab fragment.<br/>
 * - Recyclerview used. <br/>
 * - Partner Listing.<br/>
 * - Chat entry.<br/>
 * - Invitations and Add Partners.<br/>
 *
 */
public class PartnersFragment extends BaseFragment
        implements MessageSync.Listener, PartnerListeners.PartnerActionListener, RefreshHelper.Listener, InboxManager.Listener {

    // region Constants
    /**
     * argument that will open the add partner panel
     */
    public static String openPanelArgumentKey = "argument_open_panel";
    // endregion

    @BindView(R.id.partner_panel)
    LinearLayout mPartnerPanel;
    /**
     * Made visible by updateNoPartnerNotice only when there is at most one partner entry and no
     * invitation.
     */
    @BindView(R.id.notice_no_partner)
    LinearLayout mNoticeNoPartner;
    /**
     * Uses the same addButtonClickListener as the toolbar's right button, so both toggle the same
     * add-partner panel.
     */
    @BindView(R.id.btn_add_partner)
    Button mAddPartner;
    @BindView(R.id.add_email_btn)
    RelativeLayout mAddEmail;
    @BindView(R.id.add_sms_btn)
    RelativeLayout mAddSms;
    @BindView(R.id.add_code_btn)
    RelativeLayout mAddCode;
    @BindView(R.id.add_qrcode_btn)
    RelativeLayout mAddQrCode;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Built once in initAdapter and kept in the fragment, so it survives view recreation and is
     * reattached by setupRefresh.
     */
    private PartnerListeners adapter; //partner list adapter
    private LinkHandler linkHandler; // link handler for promotion links
    /**
     * Cleared and refilled on each onPartnerInfoLoaded; openChat, onPromotionClicked and
     * onViewCreated read whatever the last load left here.
     */
    private final List<PartnerListItem> listItems = new ArrayList<>();
    private FragmentNavigator fragmentNavigator;
    /**
     * Set from the arguments in handleArguments and cleared by clearBeginnerFlag when the hint is
     * dismissed; while true, each load schedules a hint and chats with the H2 clinic open with a
     * beginner hint.
     */
    private boolean fromBeginner = false; // indicates this is from beginner guide, used to trigger hint bubble
    /**
     * Non-null while a hint is showing; showBeginnerHint returns early then, so repeated loads do
     * not stack hints.
     */
    private BeginnerHintController beginnerHint; // hint bubble controller


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released with EventBus.getDefault().unregister(this) in onDestroy. Because this spans the
        // whole fragment life and not just the view's, the annotated handlers below can run while
        // no view exists.
        EventBus.getDefault().register(this);
        linkHandler = new LinkHandler();

        // Both listeners are removed in onDestroy; until then a message can call loadPartners with
        // no view, which is why onPartnerInfoLoaded checks isViewReady.
        MessageSync.Instance.get().addListener(this);
        InboxManager.Instance.get().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partners, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the calls below, because they all touch fields this binding fills.
        ButterKnife.bind(this, view);
        // Created only once; it shows the add-partner screens in R.id.fragment_container through
        // getFragmentManager.
        initNavigator();
        setupToolbar();
        initAdapter();
        setupRefresh();
        // addButtonClickListener is a field initializer, so it already exists when the view is
        // created.
        mAddPartner.setOnClickListener(addButtonClickListener);
        // The spinner shows only when no earlier load left items; a recreated view with cached
        // items keeps showing them while loadPartners fetches fresh data.
        if (CollectionUtils.isEmpty(listItems)) {
            startRefreshAndHidePanel();
        }
        loadPartners();
        // The panel and beginner arguments are removed once read, so a recreated view does not
        // reopen the panel or restart the hint flow.
        handleArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.logEvent("view_partners_page");
    }

    @Override
    public String getTrackingName() {
        return "Partners";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);

        MessageSync.Instance.get().removeListener(this);
        InboxManager.Instance.get().removeListener(this);
        // Cached chat data is cleared when this tab is destroyed.
        ChatCache.Instance.get().clear();
    }


    // region MessageSync Listener

    @Override
    public void onMessagesReceived(List<Message> messages) {
        // Refresh partner list once new messages come
        loadPartners();
    }

    // endregion


    // region Event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PartnerRefreshEvent event) {
        // Another screen can post this event to make the list reload.
        loadPartners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClinicEvent clinicEvent) {
        // A null event or null type is ignored, and so are types the switch does not name.
        if (clinicEvent != null && clinicEvent.getType() != null) {
            switch (clinicEvent.getType()) {
                case JOIN_CLINIC:
                    AlertDialogs.showJoinedClinic(getContext(), clinicEvent.getDetail());
                    break;
                case INVITATION_SENT:
                    AlertDialogs.showInvitationSent(getContext());
                    break;
                case SWITCH_TO_COACHING:
                    startActivity(new Intent(getContext(), CoachingActivity.class));
                    // Replaces the default transition with a slide-in for the coaching screen.
                    getActivity().overridePendingTransition(R.anim.slide_left, com.appsflyer.R.anim.abc_fade_out);
                    break;
                case SWITCH_TO_PEER_QUIT_REASON:

                    // Opens the container activity on its "peer_quit_reason" screen in modal mode.
                    Intent intent = new H2ContainerActivity.ContainerActivityBuilder(getContext(), "peer_quit_reason")
                            .setMode("modal")
                            .build();
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }
    // endregion


    // region Refresh and Loads

    @Override
    public void onRefresh() {
        // The spinner that swipe refresh starts is stopped by onPartnerInfoLoaded or
        // onRefreshFailed.
        loadPartners();
    }

    @Override
    public void onRefreshFailed() {
        // The failure callback can arrive after the view is gone.
        if (isViewReady()) {
            stopRefreshing();
        }
    }
    // endregion


    //region Partner list adapter actions
    @Override
    public void onPartnerInfoLoaded(PartnerInfo partnerInfo) {
        // Listeners outlive the view, so data that arrives without a view is dropped and is
        // reloaded when the view is next created.
        if (!isViewReady()) {
            return;
        }
        // Convert into displayable list items
        listItems.clear();
        // The list is replaced whole, in the order buildListItems sets, which is why
        // notifyDataSetChanged is used and not per-item updates.
        listItems.addAll(buildListItems(partnerInfo));
        stopRefreshing();

        // The adapter gets the same list object each time, so later changes to listItems are seen
        // by it.
        adapter.setItems(listItems);
        adapter.notifyDataSetChanged();

        updateNoPartnerNotice(partnerInfo.getClinicAndFriendList(), partnerInfo.getInvitationList());

        // check if need to open chat
        PartnerRepository.Instance.get().openPendingChat(partnerInfo.getClinicAndFriendList(), this::openChatForPartner);
        // Posted, not run now, so the RecyclerView can lay out the new rows before
        // showBeginnerHint looks up a view holder.
        if (fromBeginner) {
            scheduleBeginnerHint();
        }
    }

    @Override
    public void openPeer() {

        boolean isPeerEnabled = isPeerEnabled();

        // Only peer-enabled users need the network here; onboarding opens even when offline.
        if (!NetworkChecker.isOnline() && isPeerEnabled) {
            ErrorDialogs.showOffline(getContext());
            return;
        }
        // Enabled users go to the landing screen with the session user's new-notification flag;
        // others go to onboarding.
        startActivity(isPeerEnabled
                ? PeerLandingActivity.newIntent(getContext(), session.SessionManager.getInstance().getUser().isNewPeerNotifications())
                : PeerOnBoardingActivity.newIntent(getContext())
        );
        AnalyticsLogger.logEvent("tap_peer");
    }

    @Override
    public void confirmDeletePartner(@NonNull final Partner partner) {
        hidePartnerPanel();
        // Only an explicit false blocks deletion; null counts as allowed. The panel is hidden in
        // every case first.
        if (!(partner.getIsAllowDelete() == null || partner.getIsAllowDelete())) {
            return;
        }
        // Deletion starts only from the confirm choice; cancel does nothing.
        AlertDialogs.showDeletePartner(getContext(), new ChoiceListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePartner(partner);
            }
        }, new CancelListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    public void confirmDeleteInvitation(@NonNull Invitation invitation) {
        // Declining is sent only after the user confirms, through respondToInvitation with accept
        // false.
        AlertDialogs.showDeclineInvitation(getContext(), new ChoiceListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                respondToInvitation(invitation, false);
            }
        }, new CancelListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

    }

    @Override
    public void confirmAcceptInvitation(@NonNull final Invitation invitation) {

        String inviterName = invitation.getInviterName();
        String inviterNickname = invitation.getInviterNickname();
        String inviter = inviterName;
        // Builds the label the dialog shows: name "Sam" with nickname "S" gives "Sam (S)"; an
        // empty nickname leaves the name alone.
        if (!TextUtils.isEmpty(inviterNickname)) {
            inviter += " (" + inviterNickname + ")";
        }

        AlertDialogs.showAcceptInvitation(getContext(), inviter, new ChoiceListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                respondToInvitation(invitation, true);
            }
        }, new CancelListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    public void openChat(@NonNull final Partner partner) {
        // The panel is hidden first so it does not stay over the list when the chat opens.
        hidePartnerPanel();
        // The chat opens only when the host activity is a MainActivity; the analytics event below
        // is logged even when it does not open.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ChatActivity.Builder builder = new ChatActivity.Builder(getActivity())
                    .setPartner(partner);
            // The promotion choice is made from the last loaded listItems.
            if (PartnerRepository.Instance.get().shouldShowPromotion(listItems)) {
                builder.showPromotion();
            }
            // The beginner hint in chat is asked for only on the H2 clinic chat during the
            // beginner flow.
            if (fromBeginner && partner.isH2Clinic()) {
                builder.showBeginnerHint();
            }
            ((ToolbarHost) getActivity()).openActivity(builder.build());
        }
        if (partner.isH2Clinic()) {
            AnalyticsLogger.logEvent("tap_h2_chat_room");
        }
    }

    @Override
    public void openPeerProfile(@NonNull Invitation invitation) {
        // Taps on invitations from users without peer enabled do nothing.
        if (!invitation.isPeerEnabled()) {
            return;
        }
        startActivity(PeerProfileActivity.newIntent(getContext(), invitation.getInviterIdentify(), true, false));
    }

    @Override
    public void onPromotionClicked(@NonNull String promotionUrl) {
        // The link handler gets data from the current list before handling the URL.
        linkHandler.setLinkData(PartnerRepository.Instance.get().getLinkData(listItems));
        if (getContext() != null) {
            boolean isLocalLink = linkHandler.handle(getContext(), promotionUrl);
            // When handle returns false, the URL opens in PartnerWebActivity, but only while
            // online.
            if (!isLocalLink) {
                if (NetworkChecker.isOffline()) {
                    ErrorDialogs.showOffline(getContext());
                    return;
                }
                startActivity(PartnerWebActivity.newIntent(getContext(), promotionUrl, "", null));
            }
        }


        // analytics logging
        Bundle params = new Bundle();
        // Logged on every tap, even when offline or with no context.
        params.putString("feature_promotion", promotionUrl);
        AnalyticsLogger.logEventWithParams("tap_partners_feature", params);
    }


    // endregion


    //region Invitation actions
    public void respondToInvitation(Invitation invitation, boolean accept) {
        // Checked before any request so an offline tap shows a dialog and sends nothing.
        if (!NetworkChecker.isNetworkAvailable(getContext())) {
            ErrorDialogs.showNoNetwork(getContext());
            return;
        }
        // Both answers use the same callbacks, so a successful decline also goes through
        // onInviteAccepted and reloads the list.
        new InvitationRequest(invitation.getInviteCode())
                .setStatus(accept ? "accepted" : "declined")
                .setOnSuccess(this::onInviteAccepted)
                .setOnError(this::onInviteFailed)
                .send();
    }

    /**
     * Shows the spinner and reloads so the accepted or declined invitation's new state appears.
     */
    private void onInviteAccepted(com.h2.model.api.Invitation result) {
        startRefreshAndHidePanel();
        loadPartners();
    }

    /**
     * A failure only stops the spinner; the code and description are not shown.
     */
    private void onInviteFailed(int code, String description) {
        stopRefreshing();
    }
    //endregion

    // region Partner Actions
    private void deletePartner(final Partner partner) {
        // The network is checked first; with no network the request is not sent and a dialog is
        // shown.
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            ErrorDialogs.showNoNetwork(getContext());
            return;
        }
        // Only success is handled, and it reloads the whole list.
        new DeletePartnerRequest(partner)
                .setOnSuccess(this::onPartnerDeleted)
                .send();
    }

    private void onPartnerDeleted(String partnerId) {
        loadPartners();
    }
    // endregion


    // region UI Binding
    @OnClick({R.id.add_email_btn, R.id.add_sms_btn, R.id.add_code_btn, R.id.add_qrcode_btn})
    void onClickListener(View view) {
        // Each option opens AddPartnerFragment with the key for the way of adding a partner.
        switch (view.getId()) {
            case R.id.add_email_btn:
                fragmentNavigator.show(AddPartnerFragment.newInstance("email"));
                break;
            case R.id.add_sms_btn:
                fragmentNavigator.show(AddPartnerFragment.newInstance("phone"));
                break;
            case R.id.add_code_btn:
                fragmentNavigator.show(AddPartnerFragment.newInstance("invitation_code"));
                break;
            case R.id.add_qrcode_btn:
                // The QR screen is opened through the requester's callback and not directly.
                new PermissionRequester(this)
                        .requestCamera(this::showQrCodeFragment);
                break;
        }
        // Here the panel is hidden at once with GONE, without the animation that hidePartnerPanel
        // runs.
        if (mPartnerPanel.isShown()) {
            mPartnerPanel.setVisibility(View.GONE);
        }

    }

    /**
     * Returns x_2.a so it fits the callback type that requestCamera takes.
     */
    private x_2 showQrCodeFragment() {
        fragmentNavigator.show(new PartnersQrCodeFragment());
        return x_2.a;
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open panel and is consumed; otherwise the base class decides.
        if (mPartnerPanel != null && mPartnerPanel.isShown()) {
            hidePartnerPanel();
            return true;
        }
        return super.onBackPressed();
    }

    // endregion

    // region  Utils

    private void handleArguments() {
        // Each flag is removed after it is used, so it acts only once per set of arguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getBoolean(openPanelArgumentKey, false)) {
                showPartnerPanel();
                arguments.remove(openPanelArgumentKey);
            }
            if (arguments.getBoolean("argument_is_from_beginner", false)) {
                fromBeginner = true;
                arguments.remove("argument_is_from_beginner");
            }
        }
    }

    private void initAdapter() {
        // Kept if already set, so the same adapter is reused on every onViewCreated.
        if (adapter == null) {
            adapter = new PartnerListeners(this);
        }
    }

    private void initNavigator() {
        if (fragmentNavigator == null) {
            fragmentNavigator = new FragmentNavigator(R.id.fragment_container, getFragmentManager());
        }
    }

    private void setupRefresh() {
        // Load-more is off; pulling down calls onRefresh on this fragment.
        RefreshHelper.create(swipeRefreshLayout, R.color.primary_green, recyclerView)
                .setAdapter(adapter).setLoadMoreEnabled(false)
                .setListener(this);
    }

    private void setupToolbar() {
        // Reset first so settings left by another screen on the shared toolbar do not remain.
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.MAIN);
        toolbar.setTitle(getString(R.string.tab_partners));
        toolbar.setRightButtonIcon(true, R.drawable.action_bar_add_partner_state, addButtonClickListener);
    }

    private void stopRefreshing() {
        // May be called after the view is destroyed, for example from onInviteFailed, when the
        // bound field is null.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    private void showPartnerPanel() {
        // Runs only when the panel is hidden; bringToFront puts it above the list before it slides
        // in.
        if (mPartnerPanel != null && !mPartnerPanel.isShown()) {
            mPartnerPanel.bringToFront();
            // 0 = showing
            PanelAnimation partnerPanelAnimation = new PanelAnimation(mPartnerPanel, 200, 0, getActivity());
            mPartnerPanel.startAnimation(partnerPanelAnimation);
        }
    }

    private void hidePartnerPanel() {
        // Runs only when the panel is shown, so calling it twice does not replay the animation.
        if (mPartnerPanel != null && mPartnerPanel.isShown()) {
            // 1 = hiding
            PanelAnimation partnerPanelAnimation = new PanelAnimation(mPartnerPanel, 200, 1, getActivity());
            mPartnerPanel.startAnimation(partnerPanelAnimation);
        }
    }

    private void startRefreshAndHidePanel() {
        hidePartnerPanel();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void loadPartners() {
        // Only sends the request; nothing on screen changes until partner info reaches
        // onPartnerInfoLoaded.
        MessageSync.Instance.get().requestPartnerInfo();
    }


    /**
     * The promotion row is always first, even with no promotions, then the optional peer entry,
     * then invitations, then partners. For example, 2 promotions, peer shown, 1 invitation and 3
     * partners give 6 items: one promotion row holding 2, the entry, the invitation and 3 partner
     * rows.
     */
    private List<PartnerListItem> buildListItems(@NonNull PartnerInfo partnerInfo) {
        List<PartnerListItem> items = new ArrayList<>();
        items.add(new PartnerListItem.PromotionListItem(buildPromotionItems(partnerInfo.getPromotionList())));

        if (shouldShowPeerEntry()) {
            PartnerListItem.EntryItem entryItem = new PartnerListItem.EntryItem("peer", R.drawable.ic_peersharing, R.string.peer, R.string.peer_partner_entry_subtitle);
            entryItem.setShowNotification(hasPeerNotification());
            items.add(entryItem);
        }
        for (Invitation invitation : partnerInfo.getInvitationList()) {
            items.add(new PartnerListItem.InvitationItem(invitation));
        }
        for (Partner partner : partnerInfo.getClinicAndFriendList()) {
            items.add(new PartnerListItem.PartnerItem(partner));
        }
        return items;
    }

    private List<PartnerListItem.PromotionItem> buildPromotionItems(@NonNull List<promo.Promotion> promotionList) {
        List<PartnerListItem.PromotionItem> promotionItems = new ArrayList<>();
        for (promo.Promotion promotion : promotionList) {
            promotionItems.add(new PartnerListItem.PromotionItem(promotion));
        }
        return promotionItems;
    }

    /**
     * The try guards against mPartnerPanel being null after the view is unbound; the tap is logged
     * either way.
     */
    private final View.OnClickListener addButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mPartnerPanel.isShown()) {
                    hidePartnerPanel();
                } else {
                    showPartnerPanel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("tap_partners_plus");

        }
    };

    private void updateNoPartnerNotice(List<Partner> clinicAndFriends, List<com.h2.model.db.Invitation> invitationList) {
        // Counts as "no partner" when the list is null or empty or has just one entry: 1 entry and
        // 0 invitations show the notice, while 2 entries, or 1 entry and 1 invitation, hide it.
        boolean isNoPartner = CollectionUtils.isNotEmpty(clinicAndFriends) && clinicAndFriends.size() > 1 ? false : true;
        if (isNoPartner && CollectionUtils.isEmpty(invitationList)) {
            mNoticeNoPartner.setVisibility(View.VISIBLE);
        } else {
            mNoticeNoPartner.setVisibility(View.GONE);
        }
    }


    /**
     * Show a bubble hint pointing to a partner row.
     */
    private void scheduleBeginnerHint() {
        // Posting lets the layout that notifyDataSetChanged queued finish first, so the row for
        // the hint exists.
        recyclerView.post(this::showBeginnerHint);
    }

    private void showBeginnerHint() {
        if (beginnerHint != null) {
            return;
        }
        // When the row at the hint position is not laid out or is not a PartnerViewHolder, no hint
        // is made but the scroll listener is still added.
        RecyclerView.ViewHolder hintViewHolder = recyclerView.findViewHolderForLayoutPosition(adapter.getHintPosition());
        if (hintViewHolder instanceof PartnerViewHolder) {
            beginnerHint = new BeginnerHintController(hintViewHolder.itemView, getViewLifecycleOwner())
                    .onDismiss(this::clearBeginnerFlag);
        }

        // dismiss the hint once the user scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (beginnerHint != null) {
                    beginnerHint.dismiss();
                    beginnerHint = null;
                }
                recyclerView.removeOnScrollListener(this);
            }
        });
    }

    /**
     * Lets openPendingChat use openChat as its callback.
     */
    private x_2 openChatForPartner(Partner partner) {
        openChat(partner);
        return x_2.a;
    }

    /**
     * Runs when the hint is dismissed, which stops future list hints and the clinic-chat beginner
     * hint.
     */
    private x_2 clearBeginnerFlag() {
        fromBeginner = false;
        return x_2.a;
    }

    private boolean shouldShowPeerEntry() {
        // The peer entry shows when the user has peer enabled or the region checks pass.
        return isPeerEnabled() || RegionUtil.isPeerRegion() || RegionUtil.isSupportedRegion();
    }

    private boolean hasPeerNotification() {
        User user = session.SessionManager.getInstance().getUser();
        // isPeerEnabled is checked first, so a null user is never dereferenced here.
        return isPeerEnabled() && (user.isNewPeerNotifications() || user.isNewPeerRecommendations());
    }

    private boolean isPeerEnabled() {
        User user = session.SessionManager.getInstance().getUser();
        return user != null && user.isPeerEnabled();
    }
    // endregion

    // region Payment Success handling
    private final NoOpCancelListener noOpDialogListener = new NoOpCancelListener();

    /**
     * Empty action given to the payment dialogs.
     */
    private static class NoOpCancelListener implements ChoiceListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaymentResultEvent event) {

        // Bill dates are read with an offset-bearing timestamp pattern and shown as year/month/day
        // in the device locale.
        SimpleDateFormat billDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        SimpleDateFormat newDf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        Calendar originDate = Calendar.getInstance();
        Calendar billDate = Calendar.getInstance();

        String upgradeDate = event.getBillDate();

        try {

            // If parsing fails, upgradeDate keeps the raw string and the plan-changed dialog is
            // skipped, but the success dialog below still shows.
            billDate.setTime(billDf.parse(upgradeDate));
            upgradeDate = newDf.format(billDate.getTime());

            // The plan-changed dialog, with the old and new dates, is shown only when the event
            // names an origin plan.
            if (!TextUtils.isEmpty(event.getOriginPlan())) {
                originDate.setTime(billDf.parse(event.getOriginDate()));
                String initPeriod = newDf.format(originDate.getTime());
                LoadingDialogs.showPlanChanged(getContext(), initPeriod, upgradeDate, noOpDialogListener);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shown only while the activity is alive; with an origin plan, both dialogs appear.
        if (getActivity() != null
                && !getActivity().isFinishing()) {
            LoadingDialogs.showUpgradeSuccess(getContext(), upgradeDate, noOpDialogListener);
        }
    }
    // endregion


}
