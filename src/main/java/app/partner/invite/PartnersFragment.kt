/*
 * Shows the partners tab as one RecyclerView list built from a ConcatAdapter of header, optional
 * peer, invitation, partner and optional no-partner sections, each fed by a PartnersViewModel
 * LiveData stream. Reloads are requested by calling inviteViewModel.start() on resume, on
 * pull-to-refresh, on PartnerReload events from the activity-shared MainViewModel and on every
 * message batch from ChatLongPollingController. Taps on rows and on the add-partner panel open
 * dialogs or other activities, several of them wrapped in ActivityIntents.runUnlessSubscribed, and
 * the add-partner screen reports back through inviteLauncher. Arguments read once after the view
 * is built can open the panel, launch the invite-code screen or turn on a beginner hint anchored
 * to the H2 clinic row.
 */
package app.partner.invite

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.chat.audio.ChatLongPollingController
import app.chat.audio.ChatLongPollingController.MessagesListener
import app.common.WindowInsetsApplier
import widget.ExpandAnimation
import app.deeplink2.DeepLinkRouter
import app.deeplink2.PromotionManager
import app.di3.AppServices
import app.binding.FragmentPartnersBinding
import app.launch.HomeView
import app.launch.state.VerificationEvent
import app.partner.adapter.HeaderAdapter
import app.partner.adapter.InvitationAdapter
import app.partner.adapter.NoPartnerAdapter
import app.partner.adapter.PartnerAdapter
import app.partner.adapter.PeerAdapter
import app.partner.adapter.PromotionAdapter
import app.permission.AppPermissionRequester
import app.files3.ActivityIntents
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import app.viewmodel6.MainViewModel
import app.viewmodel6.MainViewModelFactory
import com.h2.activity.PeerLandingActivity
import com.h2.activity.PeerOnBoardingActivity
import com.h2.activity.PeerProfileActivity
import com.h2.chat.activity.ChatActivity
import com.h2.chat.data.model.Message
import com.h2.models.user.utils.NameUtils
import com.h2.partner.model.data.Invitation
import com.h2.partner.model.data.Partner
import com.h2.partner.model.data.Partner.Clinic
import com.h2.partner.model.data.Partner.Friend
import com.h2.partner.model.item.PartnerListItem.InvitationItem
import com.h2.partner.model.item.PartnerListItem.PartnerItem
import com.h2.partner.model.item.PartnerListItem.PeerItem
import com.h2.partner.model.item.PartnerListItem.PromotionItem
import com.h2.partner.view.activity.AddPartnerActivity
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.subscription.view.activity.SubscriptionActivity
import com.evvezo.android.h2syncapp.R
import flow.ActivityResultHelper
import flow.FlowObserver
import welterex.WelterexCollaborationController
import com.h2.baselib.controller.BeginnerHintController
import invitation.dialogs.InvitationDialogs
import invitation.dialogs.QrCodeDialogs
import invitation.viewmodel.PartnersViewModel
import kotlinx.coroutines.launch
import partner.PartnerViewHolder
import u80.BaseFragment

class PartnersFragment : BaseFragment(), MessagesListener {


    /**
     * Set in onCreateView and cleared in onDestroyView; every read of this field is null-checked,
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentPartnersBinding? = null
    /**
     * Set in onAttach only when the attaching context is a HomeView, otherwise null;
     * openPartnerChat needs it to launch the chat, and hostProvider reads its presenter.
     */
    private var host: HomeView? = null

    // MainViewModel is shared with the host activity;
    //   inviteViewModel is the fragment-scoped ViewModel for partner list state.
    private val partnerViewModel: MainViewModel by activityViewModels {
        MainViewModelFactory(hostProvider)
    }
    private val inviteViewModel: PartnersViewModel by viewModels {
        MainViewModelFactory(hostProvider)
    }

    // Falls back to a new AppServices when the host does not provide one.
    private val hostProvider: AppServices by lazy {
        // Lazy, so the first access fixes the source: the view models are first touched in
        // onViewCreated and onResume, after onAttach has set host. requireContext throws if this
        // runs before the fragment is attached.
        host?.presenter ?: AppServices(requireContext())
    }

    // Tooltip anchored to the H2 clinic row when coming from the beginner flow.
    private var panelAnimator: BeginnerHintController? = null

    /**
     * Toggles the panel: fadeInPanel runs when the panel is shown and fadeOutPanel when it is not.
     * The tap is logged only when a binding exists.
     */
    private fun showAddPartnerMenu() {
        val b = binding ?: return
        if (b.layoutAddPartnerPanel.isShown) fadeInPanel() else fadeOutPanel()
        logEvent("tap_partners_plus")
    }

    /**
     * Set from the argument_is_from_beginner argument and cleared by the hint's callback. While
     * true, each partner list update schedules the beginner hint, and a chat opened on the H2
     * clinic carries the beginner flag.
     */
    private var fromBeginner = false

    /**
     * Starts an ExpandAnimation with 200 and 1 on the panel only while the panel is shown, so
     * calling it on a hidden panel does nothing. Back handling, launchAddPartner and the
     * partner-row actions call it to dismiss the panel.
     */
    private fun fadeInPanel() {
        binding?.let { b ->
            val view = b.layoutAddPartnerPanel
            if (view.isShown) {
                val animation = ExpandAnimation(view, 200, 1, activity)
                view.startAnimation(animation)
            }
        }
    }

    // Executed when tapping the "+" button
    private fun fadeOutPanel() {
        binding?.let { b ->
            val view = b.layoutAddPartnerPanel
            if (view.isShown.not()) {
                val animation = ExpandAnimation(view, 200, View.VISIBLE, activity)
                view.startAnimation(animation)
            }
        }
    }

    /**
     * Reached only from the QR button's camera-permission callback.
     */
    private fun launchQrCodeActivity() {
        launchAddPartner("qr_code")
    }

    // Opens the peer landing page, or the onboarding when peer is not enabled.
    private fun onPeerSelected(data: PeerItem) {
        context?.let { context ->
            if (data.isPeerEnabled) { // launch peer if enabled
                // Only the peer landing launch is wrapped in runUnlessSubscribed; the onboarding
                // path starts directly.
                ActivityIntents.runUnlessSubscribed(context) {
                    launchPeerView(context, data)
                }
            } else {
                PeerOnBoardingActivity.newIntent(context).apply {
                    startActivity(this)
                }
            }
        }

        // Logged even when there is no context and nothing was started.
        logEvent("tap_peer")
    }

    private fun launchPeerView(context: Context, data: PeerItem) {
        // The item's notification flag is passed through to the landing screen.
        startActivity(PeerLandingActivity.newIntent(context, data.isPeerNewNotification))
    }

    private fun openPromotionLink(data: PromotionItem) {
        context?.let { context ->
            DeepLinkRouter(context)
                .apply {
                    // The router's extras come from WelterexCollaborationController for the item's
                    // hasWelterexPartner flag.
                    setExtras(
                        WelterexCollaborationController.instance
                            .createExtrasBundle(data.hasWelterexPartner))
                }.also { router ->
                    // append entry field
                    val url = Uri.parse(data.linkUrl)
                        .buildUpon()
                        .appendQueryParameter("entry", "feature_promotion")
                        .build()
                        .toString()

                    // The router gets the first chance; the same tagged URL goes to
                    // PartnerWebActivity only when handleUrlWithDefaultContext returns false.
                    if (router.handleUrlWithDefaultContext(url).not()) {
                        openWebLink(url)
                    }
                }
        }
    }

    //
    // actions
    //
    private val inviteLauncher = ActivityResultHelper.register(this, callback = { result, data ->
        data?.getStringExtra("extra_invitation_type")?.let { type ->
            when (type) {
                "email",
                "qr_code" -> showInviteSheet()

                "invitation_code" -> {
                    // The result is branched on the extra_invitation_type string alone. Email and
                    // qr_code show the sent sheet, invitation_code shows the accepted dialog, and
                    // any other type such as phone, or a missing extra, does nothing. On API 33
                    // and up the typed overload is used; older releases use the deprecated form
                    // with a safe cast, so a missing or mistyped extra yields null.
                    val payload: Invitation? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra(
                            "extra_invitation",
                            Invitation::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getSerializableExtra("extra_invitation") as? Invitation
                    }
                    // Called even when payload is null.
                    showInvitationDialog(payload)
                }
            }
        }
    })

    // List adapters
    private val invitationAdapter by lazy {
        // Rendered through the HeaderAdapter in concatAdapter; each tap goes to handlePromotion.
        PromotionAdapter { handlePromotion(it) }
    }

    /**
     * Marks the link read in the view model before opening it, then logs two events keyed by the
     * same linkUrl.
     */
    private fun handlePromotion(data: PromotionItem) {
        inviteViewModel.markPromotionAsRead(data.linkUrl)
        openPromotionLink(data)
        logEventWithParams(
            "tap_feature_entry", bundleOf(
                "source" to "feature_promotion",
                "link" to data.linkUrl
            )
        )
        logEventWithParams("tap_partners_feature", bundleOf("feature_promotion" to data.linkUrl))
    }

    /**
     * The PartnerWebActivity start sits inside runUnlessSubscribed, so whether the page opens is
     * decided there; without a context nothing happens.
     */
    private fun openWebLink(linkUrl: String) {
        context?.let { ctx ->
            ActivityIntents.runUnlessSubscribed(ctx) {
                PartnerWebActivity
                    .createLinkIntent(ctx, linkUrl)
                    .also { startActivity(it) }
            }
        }
    }

    /**
     * Lazy, and not part of concatAdapter until showPeerItem inserts it.
     */
    private val peerAdapter by lazy {
        PeerAdapter {
            onPeerSelected(it)
        }
    }

    /**
     * The view model is called only after the decline dialog is confirmed, and then through
     * runUnlessSubscribed. confirmInvitation gets false here, while showInviterDetails passes true
     * for the same kind of code.
     */
    private fun confirmDeleteInvite(inviteCode: String) {
        context?.let { ctx ->
            InvitationDialogs(ctx)
                .showInvitationDecline {
                    ActivityIntents.runUnlessSubscribed(ctx) {
                        inviteViewModel.confirmInvitation(inviteCode, false)
                    }
                }
        }
    }

    /**
     * The dialog shows a display name built from the inviter's name and nickname; on confirmation,
     * confirmInvitation gets the item's code with true.
     */
    private fun showInviterDetails(data: InvitationItem) {
        context?.let { ctx ->
            val name: Friend = data.inviter
            InvitationDialogs(ctx)
                .showInvitationConfirmWithoutEmail(
                    NameUtils.getDisplayNameWithNickName(name.name, name.nickname)
                ) {
                    ActivityIntents.runUnlessSubscribed(ctx) {
                        inviteViewModel.confirmInvitation(data.inviteCode, true)
                    }
                }
        }
    }

    /**
     * Row taps open the profile by user id, accept hands the whole item to showInviterDetails, and
     * decline needs only the invite code.
     */
    private val invitationAdapterHolder by lazy {
        InvitationAdapter(
            onItemClicked = { userId ->
                openPeerProfile(userId)
            },
            onAcceptClicked = { invite ->
                showInviterDetails(invite)
            },
            onDeclineClicked = { inviteCode ->
                confirmDeleteInvite(inviteCode)
            }
        )
    }

    /**
     * The two booleans passed to createIntentWithOptions are fixed to true and false for every
     * profile opened here.
     */
    private fun openPeerProfile(userId: String) {
        context?.let { ctx ->
            startActivity(PeerProfileActivity.createIntentWithOptions(ctx, userId, true, false))
        }
    }

    /**
     * A tap opens the chat, a long press offers deletion, and the program button opens the clinic
     * activation screen.
     */
    private val partnerAdapter by lazy {
        PartnerAdapter(
            onItemClicked = { data ->
                openPartnerChat(data)
            },
            onItemLongClicked = { partner: Partner ->
                confirmPartnerDelete(partner)
            },
            onActivateProgramClicked = { clinic: Clinic ->
                openClinic(clinic)
            }
        )
    }

    /**
     * The program screen is keyed by partnerId, and the logged event depends on whether the clinic
     * is already joined.
     */
    private fun openClinic(clinic: Clinic) {
        fadeInPanel()
        context?.let {
            SubscriptionActivity.startActivateProgram(it, clinic.partnerId)
        }

        if (clinic.isJoined) {
            logEvent("tap_program_chatroom")
        } else {
            logEvent("tap_activate_UI")
        }
    }

    private fun confirmPartnerDelete(partner: Partner) {
        // The panel closes even when the partner cannot be deleted, so a long press on a protected
        // row only dismisses the panel.
        fadeInPanel()
        if (!partner.isAllowDelete) {
            return // early exit - can't be deleted
        }

        context?.let { ctx ->
            QrCodeDialogs(ctx)
                .showDeletePartnerConfirm {
                    ActivityIntents.runUnlessSubscribed(ctx) {
                        inviteViewModel.deletePartner(partner)
                    }
                }
        }
    }

    /**
     * Needs both a context and a HomeView host; without the host no chat is launched and nothing
     * is logged. The beginner flag is added only when fromBeginner is true and the partner is an
     * H2 clinic, so fromBeginner on any other partner adds nothing. The intent goes through
     * host.launchIntent rather than startActivity.
     */
    private fun openPartnerChat(data: PartnerItem) {
        fadeInPanel()

        context?.let { ctx ->
            host?.let { host ->
                val partner = data.partner

                val isH2Clinic = partner is Clinic && partner.isH2Clinic

                ChatActivity.IntentBuilder(ctx)
                    .withPartner(partner)
                    .apply {
                        if (data.hasWelterexPartner) {
                            withWelterexPartnerAdded()
                        }
                        if (fromBeginner && isH2Clinic) {
                            withOpenH2FromBeginner()
                        }
                    }
                    .withOpenFromPartnerList()
                    .getIntent2().also {
                        host.launchIntent(it)
                    }

                if (isH2Clinic) {
                    logEvent("tap_h2_chat_room")
                }
            }
        }
    }

    // list of peers to show in this view are fed by
    // the partner list loading method and handled in the
    // observer method below.
    private fun showPeerItem(peerItem: PeerItem) {
        // ensure that peer is added only the first time
        if (concatAdapter.adapters.contains(peerAdapter).not()) {
            // Index 1 is directly after the header, so the peer row sits above the invitations.
            // The containment check keeps repeated non-null emissions from inserting the adapter
            // twice.
            concatAdapter.addAdapter(1, peerAdapter) // after header adapter
        }
        // The list is always replaced with exactly one item.
        peerAdapter.items = listOf(peerItem)
        peerAdapter.notifyDataSetChanged()
    }

    /**
     * Shown when the add-partner screen returns email or qr_code.
     */
    private fun showInviteSheet() {
        context?.let { ctx ->
            InvitationDialogs(ctx)
                .showInvitationSent()
        }
    }

    /**
     * Shown for an invitation_code result; invitation may be null.
     */
    private fun showInvitationDialog(invitation: Invitation?) {
        context?.let { ctx ->
            InvitationDialogs(ctx)
                .showInvitationAccepted(invitation)
        }
    }

    /**
     * NoPartnerAdapter, whose add button toggles the panel like the toolbar item. It is appended
     * at the end of concatAdapter only while the no-partner data is non-null.
     */
    private val promotionAdapter by lazy {
        NoPartnerAdapter(
            onAddPartnerClicked = {
                showAddPartnerMenu()
            }
        )
    }

    /**
     * The base order is header (wrapping invitationAdapter), invitations, then partners.
     * peerAdapter is later inserted at index 1 and promotionAdapter appended at the end.
     * partnerAdapter is never removed, and findFirstPromotionHolder relies on this when it looks
     * up its index.
     */
    private val concatAdapter by lazy {
        val headerAdapter = HeaderAdapter(invitationAdapter)
        ConcatAdapter(headerAdapter, invitationAdapterHolder, partnerAdapter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves host null for any other context instead of throwing.
        host = context as? HomeView
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val b = FragmentPartnersBinding.inflate(inflater, container, false)
        // Added here and removed in onDestroyView, so message callbacks arrive only while a view
        // exists.
        ChatLongPollingController.getInstance().addListener(this)
        binding = b
        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Promotion dismissal follows the fragment's own destruction, not the view's.
        PromotionManager.getInstance().dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChatLongPollingController.getInstance().removeListener(this)
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so returning from another screen refreshes the lists.
        inviteViewModel.start()

        logEvent("view_partners_page")
    }

    /**
     * Order matters here: the binding exists from onCreateView, setupRefresh attaches
     * concatAdapter before the observers fill it, and readArguments runs last so panel animation
     * finds a binding. LiveData delivers only once the view lifecycle is started, so fromBeginner
     * set here is in place before the first partner list reaches refreshBannerState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            WindowInsetsApplier.applyTopContentInsets(b.toolbar.appbarLayout)
            setupToolbar(b)
            bindAddButtons(b)
            setupRefresh(b)
        }

        observeViewModel()

        // process any bundle argument
        readArguments()
    }

    // INIT
    private fun bindAddButtons(binding: FragmentPartnersBinding) {
        // The email, phone and invitation_code buttons go straight to launchAddPartner; QR is
        // gated on camera permission.
        with(binding) {
            buttonAddEmail.setOnSingleTapListener {
                launchAddPartner("email")
            }
            buttonAddSms.setOnSingleTapListener {
                launchAddPartner("phone")
            }
            buttonAddCode.setOnSingleTapListener {
                launchAddPartner("invitation_code")
            }
            buttonAddQrcode.setOnSingleTapListener {
                // qr code requires camera.
                AppPermissionRequester(this@PartnersFragment).requestCamera {
                    // Launches only from the permission grant callback.
                    launchQrCodeActivity()
                }
            }
        }
    }

    private fun setupRefresh(binding: FragmentPartnersBinding) {
        binding.recyclerViewPartners
            .addItemDecoration(
                DividerItemDecoration(
                    binding.root.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        // The divider is added before the refresh builder takes over the same RecyclerView. A pull
        // calls start(), and the spinner stops only when the loading LiveData reports false.
        RecyclerBuilder.createWithRefresh(
            binding.swipeRefreshLayout,
            R.color.primary_green,
            binding.recyclerViewPartners
        )
            .setAdapter(concatAdapter)
            .setOnRefreshListener(object : RecyclerBuilder.OnRefreshListener {
                override fun onRefresh() {
                    inviteViewModel.start()
                }
            })
    }

    private fun setupToolbar(b: FragmentPartnersBinding) {
        ToolbarBuilder(b.toolbar.toolbar)
            .setTitleRes(R.string.tab_partners)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuWithListener(R.menu.partner) {
                // Returns true only for add_partner, leaving other menu items unhandled.
                if (it.itemId == R.id.add_partner) {
                    showAddPartnerMenu()
                    true
                } else {
                    false
                }
            }
    }

    // called by public method below
    private fun launchAddPartner(type: String, parameter: String? = null) {
        // invitation_code uses the invite-code intent with the given parameter, or an empty code
        // when none is given. Every other type, including qr_code, goes through
        // createIntentForType, and the result returns to inviteLauncher.
        context?.let { ctx ->
            val intent = if (type == "invitation_code") {
                AddPartnerActivity.createInviteCodeIntent(ctx, parameter ?: "")
            } else {
                AddPartnerActivity.createIntentForType(ctx, type)
            }
            val options = ActivityOptionsCompat.makeCustomAnimation(
                ctx,
                R.anim.slide_in_right, R.anim.slide_out_right
            );
            inviteLauncher.launch(intent, options)
        }
        // Runs even when there is no context and nothing was launched.
        fadeInPanel()
    }

    /**
     * Consumes back only while the panel is shown; otherwise defers to BaseFragment.
     */
    override fun onBackPressed(): Boolean {
        // close the panel if open
        binding?.let { b ->
            if (b.layoutAddPartnerPanel.isShown) {
                fadeInPanel()
                return true
            }
        }
        return super.onBackPressed()
    }

    // SERVICES
    private fun observeViewModel() {
        // Collection of mainEvents runs only while the view is at least STARTED and restarts on
        // each start; only PartnerReload events trigger a reload.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Reload the partner list on PartnerReload events from partnerViewModel.
                FlowObserver(this, this@PartnersFragment).observe(partnerViewModel.mainEvents) { event ->
                    if (event is VerificationEvent.PartnerReload) {
                        inviteViewModel.start()
                    }
                }
            }
        }

        inviteViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { loading ->
            if (loading) showRefreshing() else hideRefreshing()
        }

        // Promotions go to invitationAdapter, which the HeaderAdapter renders.
        inviteViewModel.getPromotionsLiveData().observe(viewLifecycleOwner) {
            invitationAdapter.items = it
            invitationAdapter.notifyDataSetChanged()
        }

        inviteViewModel.getPeerLiveData().observe(viewLifecycleOwner) {
            // A null value removes the peer section; a non-null value inserts or updates it.
            if (it != null) {
                showPeerItem(it)
            } else {
                concatAdapter.removeAdapter(peerAdapter)
            }
        }

        inviteViewModel.getInvitationsLiveData().observe(viewLifecycleOwner) {
            invitationAdapterHolder.items = it
            invitationAdapterHolder.notifyDataSetChanged()
        }

        // Each partner list update also runs refreshBannerState, so the unread check and the
        // beginner hint follow every reload.
        inviteViewModel.getPartnersLiveData().observe(viewLifecycleOwner) {
            partnerAdapter.items = it
            partnerAdapter.notifyDataSetChanged()
            refreshBannerState()
        }

        inviteViewModel.getNoPartnerLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                // Shown only when noPartnerLiveData is non-null; null removes it. Its one row binds
                // the item.
                promotionAdapter.items = listOf(it)
                concatAdapter.addAdapter(promotionAdapter)
            } else {
                concatAdapter.removeAdapter(promotionAdapter)
            }
        }
    }

    private fun showRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = true
    }

    private fun hideRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * checkPartnersUnread on the shared MainViewModel runs on every partner update; the hint runs
     * only while fromBeginner is true.
     */
    private fun refreshBannerState() {
        if (fromBeginner) {
            trackFirstItemVisibility()
        }
        partnerViewModel.checkPartnersUnread()
    }

    /**
     * Posted to the RecyclerView so the clinic row is laid out before the lookup. When the row is
     * found, any previous hint is hidden and a new one shown; its callback clears fromBeginner so
     * later updates stop re-showing it. Each call adds a scroll listener, whether or not a row was
     * found. On the first scroll it hides the hint and removes itself.
     */
    private fun trackFirstItemVisibility() {
        binding?.let { b ->
            // post to the UI thread message loop to target the
            // point right after the views are measured.
            b.recyclerViewPartners.post(Runnable {
                val firstItemView = findFirstPromotionHolder(b.recyclerViewPartners)
                if (firstItemView != null) {
                    panelAnimator?.hideTooltips()
                    panelAnimator = BeginnerHintController(firstItemView.itemView, viewLifecycleOwner)
                        .showHintC {
                            fromBeginner = false
                        }
                }
                // alert to dismiss the helper panel in case the user scrolls away.
                b.recyclerViewPartners.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        panelAnimator?.hideTooltips()
                        panelAnimator = null
                        recyclerView.removeOnScrollListener(this)
                    }
                })
            })
        }
    }

    /**
     * Turns the clinic's position inside partnerAdapter into a whole-list layout position by
     * adding the item counts of every adapter before it. For example, if the header reports 1
     * item, the peer section 1 and invitations 2, skippedItemCount is 4, and a clinic at adapter
     * position 0 gives layout position 4. Returns null when no holder is laid out there or it is
     * not a PartnerViewHolder.
     */
    private fun findFirstPromotionHolder(recyclerView: RecyclerView): PartnerViewHolder? {
        // determine number of items until the partner list is reached
        val fromIndex = concatAdapter.adapters.indexOf(partnerAdapter)
        val skippedItemCount = concatAdapter.adapters
            .take(fromIndex)
            .fold(0) { count, item ->
                count + item.itemCount
            }

        val viewHolderPosition = skippedItemCount + partnerAdapter.findH2ClinicPosition()
        return recyclerView.findViewHolderForLayoutPosition(viewHolderPosition) as? PartnerViewHolder
    }

    // MESSAGES
    override fun onMessagesReceived(messageList: List<Message>) {
        // reload the partner list when messages arrive.
        inviteViewModel.start()
    }

    /**
     * Each key is removed after it is acted on, so a view rebuilt from the same arguments does not
     * repeat the panel opening, the beginner hint or the invite launch.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            if (bundle.getBoolean("argument_open_panel", false) == true) {
                fadeOutPanel()
                bundle.remove("argument_open_panel")
            }

            if (bundle.getBoolean("argument_is_from_beginner", false) == true) {
                fromBeginner = true
                bundle.remove("argument_is_from_beginner")
            }

            if (bundle.containsKey("argument_invite_code")) {
                val code = bundle.getString("argument_invite_code", "")
                launchAddPartner("invitation_code", code)
                bundle.remove("argument_invite_code")
            }
        }
    }

    // TITLE
    override fun getTitle(): String {
        // A fixed English string, not the tab_partners resource the toolbar uses.
        return "Partners"
    }

    /**
     * Public entry for a host passing a new bundle. A null bundle does nothing, but a bundle
     * without argument_invite_code still launches the invite-code screen, because getString falls
     * back to the default. Unlike readArguments, nothing is removed from the bundle.
     */
    fun handleInviteArgument(argument: Bundle?) {
        argument?.getString("argument_invite_code", "")?.let {
            launchAddPartner("invitation_code", it)
        }
    }

    // STATIC
    companion object {
        /**
         * Creates the fragment with no arguments bundle.
         */
        fun create(): PartnersFragment {
            return PartnersFragment()
        }
    }
}
