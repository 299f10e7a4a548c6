/*
 * Hosts the home dashboard screen, in two modes: the user's own dashboard, or a friend's dashboard
 * when a friend id argument is present. The presenter calls the DashboardPageView methods here,
 * and each one pushes a list into one of six lazily built adapters, which a single ConcatAdapter
 * stacks in a fixed order inside one RecyclerView. User taps on cards, banners and toolbar items
 * come back up through the adapter callbacks. Those callbacks log analytics events, start detail
 * activities or call back into dashboardPresenter or the HomeView presenter. The view binding
 * exists only between onCreateView and onDestroyView, so every view access goes through the
 * nullable binding.
 */
package belnedex

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.common.WindowInsetsApplier
import app.cards.CardType
import app.dashboard.explore.ExploreBannerAdapter
import app.dialog8.UpgradeDialogs
import app.dialogs2.SliderContentDialog
import app.dialogs2.SliderDialogHelper
import app.deeplink2.DeepLinkRouter
import app.launch.HomeView
import app.navigation2.Callback2
import app.program.task.ProgramTaskHandler
import app.reminder3.LabResultsReminder
import app.titration.presenter.TitrationNavigator
import app.toolbar.ToolbarBuilder
import app.ui.dialogs.EncourageDialogFragment
import app.ui.ext.enterFromRight
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import com.h2.connect.activity.ConnectActivity
import com.h2.dashboard.activity.CGMActivity
import com.h2.dashboard.activity.DetailActivity
import com.h2.dashboard.activity.ExerciseActivity
import com.h2.dashboard.model.overview.Dashboard
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner.BannerType
import com.h2.dashboard.model.slider.Slide
import com.h2.dashboard.view.activity.DietDetailActivity
import com.h2.labdata.view.LabTestPage
import com.h2.labdata.view.activity.LabTestActivity
import com.h2.models.program.EncourageModal
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.program.model.data.MissionIds
import com.h2.toolbar.view.MembershipToolbarView
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import dashboard.adapter.BeginnerAdapter
import dashboard.adapter.DashboardAdapter
import dashboard.adapter.DashboardItemAdapter
import dashboard.adapter.ProgramDashboardAdapter
import dashboard.adapter.SliderAdapter2
import dashboard.viewholder.BeginnerCardViewHolder
import dashboard.viewholder.SliderViewHolder
import app.dashboard2.DashboardPageView
import app.dashboard2.DashboardView
import app.binding.DashboardBinding
import flow.ActivityResultHelper
import membership.MembershipButtonState
import app.jaldador.JaldaDorType
import base.BaseFragment
import app.prefs.getAccountStore
import app.prefs.getSecureStore

class DashboardFragment : BaseFragment(), DashboardPageView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so any callback that arrives after the
     * view is gone finds null and does nothing.
     */
    private var binding: DashboardBinding? = null
    private var toolbarBuilder: ToolbarBuilder? = null
    /**
     * Holds the number of slides from the previous showDashboards call, so the next call can tell
     * when the slider card has just become empty.
     */
    private var lastSliderCount = 0
    private var dialog: AlertDialog? = null
    override var dashboardPresenter: DashboardView? = null
    var presenter: Callback2? = null
    /**
     * Resolves to null whenever the presenter that was assigned does not also implement HomeView,
     * so every tab-switch and program call made through it quietly does nothing.
     */
    private val programPresenter: HomeView?
        get() = presenter as? HomeView
    /**
     * Slide dismiss and action, whether tapped on the card or inside the content dialog, go to the
     * same two presenter calls, so the two entry points behave the same way.
     */
    private fun createBeginnerAdapter(): SliderAdapter2 {
        return SliderAdapter2(object : SliderViewHolder.SliderListener {
            override fun onSlideDismiss(slide: Slide) {
                dashboardPresenter?.onSlideClicked(slide)
            }
            override fun onSlideAction(slide: Slide) {
                dashboardPresenter?.showSlideDetail(slide)
            }
            override fun onScrollingChanged(isScrolling: Boolean) {
                // Pull-to-refresh is turned off while the slider is being swiped horizontally, so
                // that a sideways drag does not also start a refresh.
                binding?.layoutRefresh?.isEnabled = !isScrolling
            }
            override fun showSlideDialog(slide: Slide) {
                SliderDialogHelper
                    .showSliderContent(
                        childFragmentManager,
                        slide.content,
                        slide.dismissText,
                        slide.actionText,
                        object : SliderContentDialog.SliderContentListener {
                            override fun onDismiss() {
                                dashboardPresenter?.onSlideClicked(slide)
                            }
                            override fun onAction() {
                                dashboardPresenter?.showSlideDetail(slide)
                            }
                        }
                    )
            }
        })
    }
    private fun createGoalAdapter(): DashboardItemAdapter {
        return DashboardItemAdapter(
            TitrationNavigator(activity, dashboardPresenter)
        )
    }
    /**
     * Task taps go through ProgramTaskHandler. A content page that returns a result reports
     * completion through onMissionResult, while tasks recorded inline report partial progress
     * through onMissionProgress.
     */
    private fun createSliderAdapter(): ProgramDashboardAdapter {
        val onTaskListener = ProgramTaskHandler(
            context = context,
            viewContentPageResult = ActivityResultHelper.register(this, ::onMissionResult),
            onTaskRecorded = { ids, progress ->
                onMissionProgress(ids, progress)
            }
        )
        return ProgramDashboardAdapter(
            missionItemClickListener = onTaskListener,
            onTitleClicked = ::onProgramMore,
            onDismissClicked = ::onProgramComplete
        )
    }
    /**
     * Beginner card tasks either open the diary flow or switch the host to another tab. Tab 4 is
     * the goal page and tab 3 is the chatroom, and the bundle flag tells the target tab that it
     * was opened from the beginner card.
     */
    private fun createProgramAdapter(): BeginnerAdapter {
        return BeginnerAdapter(object : BeginnerCardViewHolder.BeginnerCardListener {
            override fun onAddDiary() {
                programPresenter?.let { presenter ->
                    presenter.hideLoading()
                    presenter.addLifecycleObserver(viewLifecycleOwner)
                    // Calls hideLoading once more on the first scroll, then detaches itself
                    binding?.recyclerViewDashboard?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            presenter.hideLoading()
                            binding?.recyclerViewDashboard?.removeOnScrollListener(this)
                        }
                    })
                }
                trackBeginnerTask("log_data")
            }
            override fun onCheckGoal() {
                programPresenter?.switchTab(
                    4,
                    bundleOf("argument_is_from_beginner" to true)
                )
                trackBeginnerTask("goal_setting")
            }
            override fun onEnterChatroom() {
                programPresenter?.switchTab(
                    3,
                    bundleOf("argument_is_from_beginner" to true)
                )
                trackBeginnerTask("h2_chatroom")
            }
            override fun onExpandChanged(isExpand: Boolean) {
                // Saves the expanded or collapsed state in the account store. An analytics event
                // is logged only when the card is collapsed.
                context?.getAccountStore()?.setCardExpanded(isExpand)
                if (!isExpand) {
                    "tap_minimize".logEventWithParams(
                        bundleOf(
                            "feature" to BEGINNER
                        )
                    )
                }
            }
        })
    }
    private fun createCgmAdapter(): DashboardAdapter {
        return DashboardAdapter(::onDashboardItemClick, ::onCgmConnectClick)
    }
    private fun createExploreAdapter(): ExploreBannerAdapter {
        return ExploreBannerAdapter(
            onItemClicked = ::onExploreBannerClick,
            onToggleClicked = ::onExploreMinimize
        )
    }
    /**
     * The ConcatAdapter shows its child adapters top to bottom in the order given here. Reordering
     * these arguments moves whole sections on screen.
     */
    private fun createConcatAdapter(): ConcatAdapter {
        return ConcatAdapter(
            beginnerAdapter,
            exploreAdapter,
            goalAdapter,
            sliderAdapter,
            programAdapter,
            cgmAdapter
        )
    }
    /**
     * Each adapter is built on first use, which happens in setupRecyclerView through
     * concatAdapter, after the fragment has its context and arguments.
     */
    private val beginnerAdapter by lazy { createBeginnerAdapter() }
    private val goalAdapter by lazy { createGoalAdapter() }
    private val sliderAdapter by lazy { createSliderAdapter() }
    private val programAdapter by lazy { createProgramAdapter() }
    private val cgmAdapter by lazy { createCgmAdapter() }
    private val exploreAdapter by lazy { createExploreAdapter() }
    private val concatAdapter by lazy { createConcatAdapter() }
    /**
     * A value of -1 means no friend id was passed. isFriendMode is based on this value.
     */
    private var friendId = -1L
    /**
     * Set back to true on every resume so that showSupplements logs the explore impression once
     * per resume.
     */
    private var firstResume = true
    override fun getScreenName(): String {
            return if (isFriendMode) {
                "Friend_Home_Dashboard"
            } else {
                "Home_Dashboard"
            }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Falls back to -1 both when the arguments are missing and when the key is absent. In
        // either case the fragment runs in own-dashboard mode.
        friendId = arguments?.getLong(ARG_FRIEND_ID, -1L) ?: -1L
        super.onCreate(savedInstanceState)
    }
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Returning null means the fragment supplies no custom transition animation of its own.
        return null
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field before its root is returned, so later lifecycle methods
        // can reach the views.
        return DashboardBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }
    override fun onDestroy() {
        super.onDestroy()
        dashboardPresenter?.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Slides are hidden and the dialog is dismissed before the binding is dropped, so no
        // window stays attached to a view that has been destroyed.
        dashboardPresenter?.hideSlides()
        dialog?.dismiss()
        binding = null
        dialog = null
    }
    override fun onResume() {
        super.onResume()
        firstResume = true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            val appBarLayout = it.toolbar.appbarLayout
            if (isFriendMode) {
                // In friend mode the top inset is applied to the refresh layout as well as the app
                // bar. Otherwise only the app bar content gets the inset.
                WindowInsetsApplier.applyTopInsetsWithContent(appBarLayout, it.layoutRefresh)
            } else {
                WindowInsetsApplier.applyTopContentInsets(appBarLayout)
            }
        }
        // The adapters are attached before the presenter starts, so the first data the presenter
        // pushes has a RecyclerView to land in.
        setupRecyclerView()
        dashboardPresenter?.start()
    }
    override fun showDashboardsScrolled(items: List<Dashboard>, isScrollToTop: Boolean) {
        if (!isActive()) {
            return
        }
        cgmAdapter.submitItems(items)
        // The scroll-to-beginner argument is used once. scrollToBeginnerCard removes it from the
        // arguments, so later calls fall through to the scroll-to-top branch instead.
        if (arguments?.getBoolean("argument_is_scroll_to_beginner_card") == true) {
            scrollToBeginnerCard(items)
        } else if (isScrollToTop) {
            binding?.recyclerViewDashboard?.smoothScrollToPosition(0)
        }
    }
    private fun onDashboardItemClick(item: Dashboard) {
        openDashboardItem(item)
    }
    private fun onCgmConnectClick() {
        // Opens the connect screen filtered to the "cgm" category.
        context?.let { ConnectActivity.startWithCategories(it, arrayOf("cgm")) }
        "tap_cgm_card_connect".logEvent()
    }
    /**
     * Each card type opens its own detail screen with friendId, records the return trip in the
     * secure store and reports the section to the presenter. A Dashboard subtype that matches no
     * branch does nothing.
     */
    private fun openDashboardItem(item: Dashboard) {
        val context = context ?: return
        when {
            item is Dashboard.BloodGlucose -> {
                DetailActivity.start(context, "type_glucose", friendId)
                context.getSecureStore().recordBackFromDashboard()
                dashboardPresenter?.showSection(JaldaDorType.GLUCOSE)
            }
            item is Dashboard.BloodPressure -> {
                DetailActivity.start(context, "type_pressure", friendId)
                context.getSecureStore().recordBackFromDashboard()
                dashboardPresenter?.showSection(JaldaDorType.BLOOD_PRESSURE)
            }
            item is Dashboard.Weight -> {
                DetailActivity.start(context, "type_weight", friendId)
                context.getSecureStore().recordBackFromDashboard()
                dashboardPresenter?.showSection(JaldaDorType.WEIGHT)
            }
            item is Dashboard.A1C -> {
                // Friend mode opens the friend's A1C lab page keyed by friendId. Otherwise the
                // user's own "hba1c" detail page opens.
                val pageInfo = if (isFriendMode) {
                    LabTestPage.FriendLabTest(friendId, "hba1c")
                } else {
                    LabTestPage.LabTestDetail("hba1c")
                }
                LabTestActivity.start(context, pageInfo)
                context.getSecureStore().recordBackFromDashboard()
                dashboardPresenter?.showSection(JaldaDorType.A1C)
            }
            item is Dashboard.CGM -> {
                CGMActivity.start(context, friendId)
                context.getSecureStore().recordBackFromDashboard()
                dashboardPresenter?.showSection(JaldaDorType.CGM)
            }
            // Exercise and Steps cards share one destination and one section.
            item is Dashboard.Exercise || item is Dashboard.Steps -> {
                ExerciseActivity.startExercise(context, friendId)
                context.getSecureStore().recordBackFromDashboard()
                dashboardPresenter?.showSection(JaldaDorType.EXERCISE)
            }
            item is Dashboard.Diet -> {
                val intent = DietDetailActivity.buildIntent(context, friendId)
                context.startActivity(intent)
                // Diet is the only branch that builds the intent here and applies the
                // enter-from-right transition to the host activity.
                activity?.enterFromRight()
                context.getSecureStore().recordBackFromDashboard()
                dashboardPresenter?.showSection(JaldaDorType.DIET)
            }
        }
    }
    private fun openPartnerWeb(context: Context, url: String) {
        val intent = PartnerWebActivity.createLinkIntent(context, url)
        context.startActivity(intent)
    }
    /**
     * Reads MissionIds from the "extra_ids" extra and marks that mission fully done, with progress
     * set to PROGRESS_COMPLETE (1f). If there is no data or the extra is missing, nothing is
     * updated.
     */
    private fun onMissionResult(result: ActivityResult) {
        val ids = result.data?.run {
            // From API 33 the type-safe getParcelableExtra overload is used. Older versions use
            // the untyped call and a safe cast, which gives null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra("extra_ids", MissionIds::class.java)
            } else {
                getParcelableExtra<Parcelable>("extra_ids") as? MissionIds
            }
        }
        if (ids != null) {
            dashboardPresenter?.updateMissionProgress(ids, PROGRESS_COMPLETE)
        }
    }
    private fun onMissionProgress(ids: MissionIds, progress: Float) {
        dashboardPresenter?.updateMissionProgress(ids, progress)
    }
    private fun onProgramMore(programId: Long) {
        programPresenter?.openProgram(programId)
        "tap_dashboard_program_more".logEvent()
    }
    /**
     * The completion step is passed as a block to ActivityIntents.runUnlessSubscribed. That call
     * decides whether completeAndClose runs.
     */
    private fun onProgramComplete(programId: Long) {
        context?.let {
            ActivityIntents.runUnlessSubscribed(it) {
                completeAndClose(programId)
            }
        }
    }
    private fun completeAndClose(programId: Long) {
        dashboardPresenter?.openProgram(programId)
        "tap_complete_and_close".logEvent()
    }
    /**
     * Logs the tap and then adds the entry and view_type query parameters to the banner link. For
     * example, a link whose query is "id=5" becomes "id=5&entry=dashboard&view_type=" followed by
     * the type's eventParamValue.
     */
    private fun onExploreBannerClick(type: BannerType, item: BannerItem) {
        val entry = "dashboard"
        val viewType = type.eventParamValue
        "tap_feature_entry".logEventWithParams(
            bundleOf(
                "source" to entry,
                "view_type" to viewType,
                "campaign" to item.campaignId,
                "link" to item.linkUrl
            )
        )
        val link = Uri.parse(item.linkUrl)
            .buildUpon()
            .appendQueryParameter("entry", entry)
            .appendQueryParameter("view_type", viewType)
            .build()
            .toString()
        // The deep-link router is tried first. Only when it reports that it did not handle the
        // link does the link open as a web page.
        if (!DeepLinkRouter().handleUrl(context, link)) {
            openBrowser(link, item.isExternalBrowser)
        }
    }
    private fun onExploreMinimize(isExpand: Boolean) {
        if (!isExpand) {
            "tap_minimize".logEventWithParams(bundleOf("feature" to EXPLORE_SECTION))
        }
        // The expanded state is always passed to the presenter. The minimize event is logged only
        // when the section is collapsed.
        dashboardPresenter?.setExpanded(isExpand)
    }
    private fun setupRecyclerView() {
        binding?.recyclerViewDashboard?.apply {
            adapter = concatAdapter
            // Item animations start off. showDashboards turns them on only for the slider-emptying
            // transition.
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
        binding?.layoutRefresh?.setColorSchemeColors(
            ResourcesCompat.getColor(resources, R.color.primary_green, null)
        )
        binding?.layoutRefresh?.setOnRefreshListener(::onRefresh)
    }
    private fun onRefresh() {
        dashboardPresenter?.refreshDashboard(true)
    }
    override fun openUrl(url: String?) {
        activity?.let { ActivityIntents.openUrl(it, url) }
    }
    /**
     * External links are handed to ActivityIntents.openUrl. In-app links open PartnerWebActivity
     * through runUnlessSubscribed, and they are dropped when either the context or the url is
     * null.
     */
    override fun openBrowser(url: String?, isExternalBrowser: Boolean) {
        if (isExternalBrowser) {
            activity?.let {
                ActivityIntents.openUrl(it, url)
            }
        } else {
            val context = context
            if (context != null && url != null) {
                ActivityIntents.runUnlessSubscribed(context) {
                    openPartnerWeb(context, url)
                }
            }
        }
    }
    /**
     * Each supplement item is mapped to its explore banner. The whole list is always submitted,
     * but analytics look only at the first banner's style.
     */
    override fun showSupplements(items: MutableList<Dashboard.ProgramSupplements>) {
        val banners = items
            .map { item -> item.dashboardExploreBanner }
        // Logs the explore impression only once per resume
        if (firstResume) {
            banners.firstOrNull()?.let { banner ->
                val viewType = when (banner.type) {
                    is BannerType.BannerStyle -> BANNER
                    is BannerType.FeaturedStyle -> FEATURE
                }
                "explore_shown".logEventWithParams(bundleOf("view_type" to viewType))
            }
            firstResume = false
        }
        exploreAdapter.submitList(banners)
    }
    override fun showMembershipButton(membershipButtonState: MembershipButtonState) {
        // Does nothing until the view exists. The Default state builds a plain titled toolbar,
        // while Visible adds a MembershipToolbarView tagged so it can be found later.
        val toolbar = binding?.toolbar?.toolbar ?: return
        val builder = when (membershipButtonState) {
            is MembershipButtonState.Default -> {
                ToolbarBuilder(toolbar)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setTitleRes(R.string.tab_graphs)
                    .apply {
                        // In friend mode a back arrow is shown, and tapping it invokes the
                        // presenter.
                        if (isFriendMode) {
                            setNavigationAction(R.drawable.ic_arrow_back, ::onToolbarBackClick)
                        }
                    }
            }
            is MembershipButtonState.Visible -> {
                ToolbarBuilder(toolbar)
                    .addView(
                        MembershipToolbarView(requireContext()).apply {
                            setTitle(R.string.tab_graphs, "dashboard")
                            setMembershipType(membershipButtonState.membershipType)
                            tag = "membership_toolbar_tag"
                        }
                    )
            }
        }
        toolbarBuilder = builder
    }
    private fun onToolbarBackClick(it: View) {
        presenter?.run()
    }
    override fun showEmptyDashboard() {
        context?.run {
            // An empty dashboard posts the lab results reminder notification.
            LabResultsReminder(this).showNotification()
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun showDashboards(items: List<Dashboard>) {
        if (!isActive()) {
            return
        }
        // Counts the slides inside the SLIDER card, or 0 when there is no such card or its list is
        // null.
        val sliderCount =
            (items.find { it.type == CardType.SLIDER } as? Dashboard.SliderCard)?.list?.size ?: 0
        // Animate only when the slider card goes from filled to empty
        if (lastSliderCount > 0 && sliderCount == 0) {
            // For example, if the previous call had 3 slides and this one has 0, a
            // DefaultItemAnimator is attached so the card animates out. Any other pair of counts
            // leaves animations off.
            binding?.recyclerViewDashboard?.let {
                val animator = DefaultItemAnimator()
                it.itemAnimator = animator
            }
        } else {
            binding?.recyclerViewDashboard?.itemAnimator = null
        }
        lastSliderCount = sliderCount
        beginnerAdapter.setItems(items)
        // The whole adapter is refreshed because setItems replaces the full list.
        beginnerAdapter.notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun updateDashboards(items: List<Dashboard>) {
        if (!isActive()) {
            return
        }
        goalAdapter.setItems(items)
        goalAdapter.notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun appendDashboards(items: List<Dashboard>) {
        if (!isActive()) {
            return
        }
        sliderAdapter.setItems(items)
        sliderAdapter.notifyDataSetChanged()
        // The encourage modal is offered only while the fragment is resumed. Of the program cards,
        // only the last one that carries a modal is used.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            items
                .filterIsInstance<Dashboard.ProgramCard>()
                .lastOrNull { it.encourageModal != null }
                ?.let { showEncourageModal(it.encourageModal!!) }
        }
    }
    private fun showEncourageModal(encourageModal: EncourageModal) {
        val fragmentManager = parentFragmentManager
        // The tag lookup prevents a second copy of the modal when one is already showing, for
        // example after repeated appendDashboards calls.
        if (fragmentManager.findFragmentByTag(MODAL_DIALOG_TAG) == null) {
            EncourageDialogFragment
                .create(encourageModal)
                .show(fragmentManager, MODAL_DIALOG_TAG)
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun setDashboards(items: List<Dashboard>) {
        if (!isActive()) {
            return
        }
        programAdapter.setItems(items)
        programAdapter.notifyDataSetChanged()
    }
    /**
     * Keeps a single upgrade dialog. The first call builds it through UpgradeDialogs, and later
     * calls show it again unless it is already visible.
     */
    override fun clearDashboards() {
        if (dialog?.isShowing == true) return
        if (dialog == null) {
            context?.let {
                dialog = UpgradeDialogs(it).createForceUpgradeDialog {
                    // The dialog's action opens this app's store listing.
                    showPermissionInfo(it)
                }
            }
        } else {
            dialog?.show()
        }
    }
    private fun showPermissionInfo(context: Context) {
        ActivityIntents.openAppInPlayStore(context)
    }
    // Stops the refresh indicator
    override fun showLoading() {
        if (isActive()) {
            binding?.layoutRefresh?.isRefreshing = false
        }
    }
    // Starts the refresh indicator
    override fun hideLoading() {
        if (isActive()) {
            binding?.layoutRefresh?.isRefreshing = true
        }
    }
    override fun isActive(): Boolean = isFragmentActive()
    /**
     * Removes the one-shot argument first, then scrolls to the index of the SECTION_BEGINNER card
     * within the given items list. Nothing happens if that card is absent.
     */
    private fun scrollToBeginnerCard(items: List<Dashboard>) {
        arguments?.remove("argument_is_scroll_to_beginner_card")
        items
            .find { it.type == CardType.SECTION_BEGINNER }
            ?.let { item ->
                binding?.recyclerViewDashboard?.scrollToPosition(items.indexOf(item))
            }
    }
    private fun trackBeginnerTask(task: String) {
        "tap_beginner_task".logEventWithParams(bundleOf("task" to task))
    }
    /**
     * True only when a real friend id was supplied through ARG_FRIEND_ID.
     */
    private val isFriendMode get() = friendId != -1L
    companion object {
        /**
         * Progress value passed for a mission reported as finished.
         */
        private const val PROGRESS_COMPLETE = 1f
        private const val BANNER = "banner"
        private const val FEATURE = "feature"
        private const val BEGINNER = "beginner_guide"
        private const val EXPLORE_SECTION = "explore_section"
        private const val MODAL_DIALOG_TAG = "EncourageModalDialogFragment"
        /**
         * Public so callers outside this class can read or set the friend id argument under the
         * same key.
         */
        const val ARG_FRIEND_ID = "argument_friend_id"

        /**
         * Passing -1 as friendId produces the user's own dashboard. Any other value opens that
         * friend's dashboard.
         */
        fun create(friendId: Long): DashboardFragment = DashboardFragment().apply {
            arguments = bundleOf(ARG_FRIEND_ID to friendId)
        }
    }
}
