/*
 * Drives the Settings ("More") screen: it inflates a view binding, wires each row's tap to either
 * a started activity or a fragment swapped in through a FragmentNavigator, and implements
 * DashboardView so the presenter can toggle row badges, visibility, premium texts and the profile
 * header. The presenter set through setPresenter receives lifecycle calls from onStart, onResume,
 * onStop, onDestroyView and onDestroy. A shared MainViewModel is asked to recheck unread state
 * after a badge is cleared. Launch arguments can ask for a row to be scrolled to the middle and
 * highlighted until the user scrolls. The bolus calculator is opened through a result launcher
 * whose result becomes a diary entry.
 */
package info

import app.analytics2.logEventWithBundle
import app.analytics2.logEventWithParams
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.auth4.LogoutReason
import app.valdevia.ValdeViaPresenter
import app.valdevia.DashboardView
import app.common.WindowInsetsApplier
import app.datetime.DateUtils2
import app.di3.AppServices
import app.diary.builder.DiaryEntryFactory
import app.launch.HomeView
import app.profile.edit.DeleteAccountEmailFragment
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.highlight.ViewHighlighter
import app.ui.tooltip.TooltipHelper
import app.viewmodel6.MainViewModel
import app.viewmodel6.MainViewModelFactory
import base.BaseFragment
import base.FragmentNavigator
import com.h2.account.activity.AccountActivity
import com.h2.activity.H2ContainerActivity
import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.boluscalculator.view.activity.BolusCalculatorActivity
import com.h2.connect.activity.ConnectActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.food.view.activity.FoodActivity
import com.h2.labdata.view.LabTestPage
import com.h2.labdata.view.activity.LabTestActivity
import com.h2.measurement.activity.CalriFenActivity
import com.h2.medication.view.activity.MedicineActivity
import com.h2.medication.view.activity.PrescriptionActivity
import com.h2.nhi.view.NhiActivity
import com.h2.profile.view.activity.ProfileActivity
import com.h2.report.view.ReportActivity
import com.h2.routine.activity.DailyRoutineActivity
import com.h2.settings.unit.view.activity.UnitSettingsActivity
import com.h2.subscription.view.activity.SubscriptionActivity
import com.h2.sync.activity.SyncActivity
import com.h2.targetrange.TargetRangeActivity
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import connectivity.setAccountBadgeShown
import connectivity.setConnectAppsBadgeShown
import connectivity.setMedicineBadgeShown
import connectivity.setNhiBadgeShown
import connectivity.setPrescriptionBadgeShown
import app.binding.SettingsFragmentBinding
import flow.ActivityResultHelper
import more.settings.HeaderProfileItem
import more.settings.profileHeader
import routine.RoutineEntryType
import app.prefs.getSettingsStore
import java.util.Date

class SettingsFragment : BaseFragment(), DashboardView {

    /**
     * True only while the screen was opened with the beginner flag; it is passed to
     * TargetRangeActivity and cleared by the goals highlight callback.
     */
    private var isFromBeginner = false

    /**
     * Receives logout and refreshContent calls; while null, those calls do nothing.
     */
    var mainPresenter: HomeView? = null

    /**
     * The highlight currently shown on a scrolled-to row; it is stopped and cleared by the first
     * scroll change after it starts.
     */
    private var scrollObserver: ViewHighlighter? = null

    /**
     * Holds views only between onCreateView and onDestroyView; every use goes through ?. or a
     * local copy, so calls after the view is gone do nothing.
     */
    private var binding: SettingsFragmentBinding? = null

    /**
     * Built in onViewCreated, so the About, Help and delete-account pages cannot open before the
     * view exists.
     */
    private var fragmentNavigator: FragmentNavigator? = null

    /**
     * Both tooltips are created lazily on first use and then reused for later hints.
     */
    private var premiumUpgradeTip: TooltipHelper? = null

    private var premiumPaymentTip: TooltipHelper? = null

    /**
     * Written only by setPresenter; the setter is private, so callers outside this class cannot
     * reassign it directly.
     */
    var presenter: ValdeViaPresenter? = null
        private set

    /**
     * Created when the fragment is constructed, so the launcher already exists before any tap can
     * reach showRetry (opening the bolus calculator). Its results come back through onBolusResult.
     */
    private val bolusCalculatorLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.registerLauncher(
            this
        ) { resultCode: Int, intent: Intent? ->
            this.onBolusResult(
                resultCode,
                intent
            )
        }

    /**
     * activityViewModels scopes the model to the hosting activity, so other fragments in that
     * activity share it; the factory runs only when no instance exists there yet.
     */
    private val viewModel: MainViewModel by activityViewModels {
        MainViewModelFactory(
            AppServices(requireContext())
        )
    }

    /**
     * Does nothing when the binding or its toolbar is missing; otherwise it applies the title
     * style and the settings tab title.
     */
    private fun bindToolbar() {
        val toolbarRoot = binding?.toolbar?.toolbar
        toolbarRoot?.let {
            ToolbarBuilder(it)
                .setTitleStyle(com.evvezo.android.h2syncapp.R.style.Toolbar_Title)
                .setTitleRes(com.evvezo.android.h2syncapp.R.string.tab_settings)
        }
    }

    /**
     * Each in-app page (About here, Help and delete-account below) is shown through the navigator
     * and followed by mainPresenter.refreshContent.
     */
    private fun openPage() {
        fragmentNavigator?.show(AboutFragment())
        mainPresenter?.refreshContent()
    }

    /**
     * Clearing the account badge before checkSettingsUnread lets the view model recompute unread
     * state without it.
     */
    private fun openAccount() {
        val currentActivity = activity ?: return
        AccountActivity.launch(currentActivity)
        currentActivity.overridePendingTransition(
            com.evvezo.android.h2syncapp.R.anim.slide_in_right,
            com.evvezo.android.h2syncapp.R.anim.disappear
        )
        setAccountBadgeShown(false)
        viewModel.checkSettingsUnread()
    }

    private fun refreshPresenter() {
        presenter?.onStatementLoaded()
    }

    /**
     * The badge is cleared, unread state rechecked and the tap logged even when no activity is
     * attached; only the launch itself needs the activity.
     */
    private fun openConnectApps() {
        val currentActivity = activity
        if (currentActivity != null) {
            ConnectActivity.startWithCategories(currentActivity)
            currentActivity.overridePendingTransition(0, 0)
        }

        setConnectAppsBadgeShown(false)
        viewModel.checkSettingsUnread()

        logEventWithParams("tap_more_apps")
    }

    /**
     * The SETTING entry type tells the routine screen it was opened from here.
     */
    private fun openDailyRoutine() {
        val act = activity ?: return
        val intent = DailyRoutineActivity.IntentBuilder(act)
            .setEntryType(RoutineEntryType.SETTING)
            .build()
        act.startActivity(intent)
        act.overridePendingTransition(
            com.evvezo.android.h2syncapp.R.anim.slide_in_right,
            com.evvezo.android.h2syncapp.R.anim.disappear
        )
    }

    private fun openTabPage() {
        fragmentNavigator?.show(DeleteAccountEmailFragment.newInstance())
        mainPresenter?.refreshContent()
    }

    private fun openFood() {
        val currentActivity = activity ?: return
        FoodActivity.start(currentActivity)
        currentActivity.overridePendingTransition(
            com.evvezo.android.h2syncapp.R.anim.slide_in_right,
            com.evvezo.android.h2syncapp.R.anim.disappear
        )
    }

    private fun showFeedbackDialog() {
        val currentActivity = activity ?: return
        ActivityIntents.showMessageDialog(
            currentActivity,
            com.evvezo.android.h2syncapp.R.string.msg_feedback_prompt,
            com.evvezo.android.h2syncapp.R.string.msg_feedback_instruction
        )
    }

    private fun openTargetRange() {
        val currentActivity = activity ?: return
        TargetRangeActivity.startActivity(currentActivity, 1, isFromBeginner)
        currentActivity.overridePendingTransition(
            com.evvezo.android.h2syncapp.R.anim.slide_in_right,
            com.evvezo.android.h2syncapp.R.anim.disappear
        )
    }

    private fun openSection() {
        fragmentNavigator?.show(HelpFragment.createInstance())
        mainPresenter?.refreshContent()
    }

    /**
     * Opens the lab date list when the settings store reports new data, otherwise the lab test
     * list.
     */
    private fun openLabResults() {
        val act = activity ?: return
        val page = if (act.getSettingsStore().hasNewData())
            LabTestPage.DateList
        else
            LabTestPage.LabTestList
        LabTestActivity.start(act, page)
        logEventWithParams("tap_more_lab_results")
    }

    private fun logout() {
        mainPresenter?.logout(LogoutReason.NORMAL_LOGOUT)
    }

    private fun openCalriFen() {
        val act = activity ?: return
        CalriFenActivity.launch(act)
    }

    /**
     * Unlike openConnectApps, the badge is cleared and unread state rechecked only when an
     * activity is attached.
     */
    private fun openMedicine() {
        val currentActivity = activity
        if (currentActivity != null) {
            MedicineActivity.start(currentActivity)
            currentActivity.overridePendingTransition(0, 0)
            setMedicineBadgeShown(false)
            viewModel.checkSettingsUnread()
        }
    }

    /**
     * Needs only a Context, not an Activity, and plays no transition.
     */
    private fun openNhi() {
        val currentContext = context
        if (currentContext != null) {
            setNhiBadgeShown(false)
            NhiActivity.start(currentContext)
            viewModel.checkSettingsUnread()
            logEventWithParams("tap_more_nhi")
        }
    }

    /**
     * The report tap is logged whether or not the screen opened.
     */
    private fun openReport() {
        val act = activity
        if (act != null) {
            ReportActivity.launch(act)
        }
        logEventWithParams("tap_more_report")
    }

    /**
     * The string key selects which content the container activity hosts.
     */
    private fun openPremiumFavorites() {
        val act = activity ?: return
        val intent = H2ContainerActivity.IntentBuilder(
            act,
            "premium_favorite_content"
        )
            .setAnimation("slide")
            .build()
        act.startActivity(intent)
        act.overridePendingTransition(0, 0)
    }

    /**
     * Shared by the premium row and the profile header's member button; the event is logged even
     * without an activity.
     */
    private fun openSubscription() {
        val act = activity
        if (act != null) {
            SubscriptionActivity.start(act)
            act.overridePendingTransition(0, 0)
        }
        logEventWithParams("tap_more_premium")
    }

    private fun openPrescription() {
        val currentActivity = activity
        if (currentActivity != null) {
            PrescriptionActivity.start(currentActivity, null)
            currentActivity.overridePendingTransition(0, 0)
            setPrescriptionBadgeShown(false)
            viewModel.checkSettingsUnread()
        }
    }

    /**
     * The numeric argument is passed through unchanged to SyncActivity.createIntent.
     */
    private fun openSync() {
        val act = activity ?: return
        act.startActivity(
            SyncActivity.createIntent(act, 5007)
        )
        act.overridePendingTransition(0, 0)
    }

    private fun openUnitSettings() {
        val currentActivity = activity
        if (currentActivity != null) {
            UnitSettingsActivity.start(currentActivity)
            currentActivity.overridePendingTransition(
                com.evvezo.android.h2syncapp.R.anim.slide_in_right,
                com.evvezo.android.h2syncapp.R.anim.disappear
            )
        }
    }

    private fun openProfile() {
        val act = activity ?: return
        ProfileActivity.start(act, false)
        act.overridePendingTransition(
            com.evvezo.android.h2syncapp.R.anim.slide_in_right,
            com.evvezo.android.h2syncapp.R.anim.disappear
        )
    }

    /**
     * Ignores resultCode and relies on parseDiaryResult returning null when there is nothing to
     * record; a parsed result opens the diary detail screen for the new entry.
     */
    private fun onBolusResult(resultCode: Int, intent: Intent?) {
        val diaryResult: BolusCalculatorDiaryResult =
            BolusCalculatorActivity.parseDiaryResult(intent) ?: return
        val model = toDiaryInfoModel(diaryResult)
        // Checked after parsing, so a fragment detached while the calculator was open drops the
        // result.
        val ctx = context ?: return
        DiaryDetailActivity.start(ctx, model, true)
    }

    private fun showRatePrompt() {
        val act = activity ?: return
        ActivityIntents.shareApp(act)
    }

    /**
     * Each flag is removed once handled because the arguments bundle survives view recreation, so
     * returning to this screen would otherwise scroll and highlight again.
     */
    private fun readArguments() {
        val args = arguments ?: return

        if (args.getBoolean("argument_is_from_beginner", false)) {
            isFromBeginner = true
            args.remove("argument_is_from_beginner")
            scrollToView(binding?.viewGoals)
        }

        // Both flags may be present; each queues its own scroll, and the bolus one runs last.
        if (args.getBoolean("argument_is_show_bolus_calculator_goal_hint", false)) {
            args.remove("argument_is_show_bolus_calculator_goal_hint")
            scrollToView(binding?.viewMedicationBolusCalculator)
        }
    }

    /**
     * Several rows call handlers whose names differ from the row: the share row opens the share
     * flow, the subscriptions row starts the upgrade, the bolus row only notifies the presenter,
     * and the delete-account text opens DeleteAccountEmailFragment.
     */
    private fun bindClickListeners() {
        binding?.viewLab?.setOnClickListener { v: View -> this.onLabClick(v) }
        binding?.viewSyncMeter?.setOnClickListener { v: View -> this.onSyncClick(v) }
        binding?.viewMedicationBolusCalculator?.setOnClickListener { v: View ->
            this.onGlucoseClick(v)
        }
        binding?.viewPremiumContentCollection?.setOnClickListener { v: View ->
            this.onPremiumFavoritesClick(v)
        }
        binding?.viewShareApp?.setOnClickListener { v: View -> this.onSubscriptionClick(v) }
        binding?.viewSubscriptions?.setOnClickListener { v: View ->
            this.onSubscriptionUpgradeClick(v)
        }
        binding?.viewPremiumUpgrade?.setOnClickListener { v: View -> this.onPremiumClick(v) }
        binding?.viewConnectApps?.setOnClickListener { v: View -> this.onConnectClick(v) }
        binding?.viewNhi?.setOnClickListener { v: View -> this.onNhiClick(v) }
        binding?.viewPdfReport?.setOnClickListener { v: View -> this.onReportClick(v) }
        binding?.viewUserProfile?.setOnClickListener { v: View -> this.onProfileClick(v) }
        binding?.viewFavoriteFoods?.setOnClickListener { v: View -> this.onFoodClick(v) }
        binding?.viewGoals?.setOnClickListener { v: View -> this.onTargetRangeClick(v) }
        binding?.viewCalriFen?.setOnClickListener { v: View ->
            this.onCalriFenClick(v)
        }
        binding?.viewMedicationReminder?.setOnClickListener { v: View -> this.onMedicineClick(v) }
        binding?.viewPrescriptionHistory?.setOnClickListener { v: View ->
            this.onPrescriptionClick(v)
        }
        binding?.viewUnits?.setOnClickListener { v: View -> this.onUnitClick(v) }
        binding?.viewDailyRoutine?.setOnClickListener { v: View -> this.onRoutineClick(v) }
        binding?.viewHelp?.setOnClickListener { v: View -> this.onSectionClick(v) }
        binding?.viewFeedback?.setOnClickListener { v: View -> this.onFeedbackClick(v) }
        binding?.viewAbout?.setOnClickListener { v: View -> this.onPageClick(v) }
        binding?.viewAccount?.setOnClickListener { v: View -> this.onAccountClick(v) }
        binding?.viewLogout?.setOnClickListener { v: View -> this.onLogoutClick(v) }
        binding?.textDeleteH2Account?.setOnClickListener { v: View -> this.onTabClick(v) }
    }

    // Scrolls to the given item once the scroll view is laid out and highlights it
    private fun scrollToView(targetView: View?) {
        // A missing view, as when the binding is already null, makes this a no-op.
        if (targetView == null) {
            return
        }
        val localBinding = binding
        if (localBinding != null) {
            // Posting delays the measurement until the scroll view has finished layout, so top,
            // bottom and height are real values instead of zero.
            localBinding.scrollView.post { this.centerAndObserve(targetView, localBinding) }
        }
    }

    /**
     * Example: a row spanning 800 to 1000 in a 1200-pixel-high scroll view gives (1000 + 800 -
     * 1200) / 2 = 300, putting the row's centre, 900, at 600, the middle of the visible area.
     */
    private fun centerAndObserve(targetView: View, localBinding: SettingsFragmentBinding) {
        val targetTop = targetView.top
        val targetBottom = targetView.bottom
        val scrollViewHeight = localBinding.scrollView.height
        // Offset that puts the target in the vertical middle of the scroll view
        val spaceLeft = (targetBottom + targetTop - scrollViewHeight) / 2
        localBinding.scrollView.scrollTo(0, spaceLeft)

        // A new highlighter replaces any earlier reference; it is bound to the view lifecycle
        // owner.
        scrollObserver = ViewHighlighter(targetView, viewLifecycleOwner)

        // Only the goals row resets isFromBeginner when its highlight ends; the bolus row
        // highlight has no callback, and other views get none.
        if (targetView == localBinding.viewGoals) {
            scrollObserver?.startWithCallback {
                this.resetFromBeginner()
            }
        } else if (targetView == localBinding.viewMedicationBolusCalculator) {
            scrollObserver?.start()
        }

        // Any user scroll dismisses the highlight
        localBinding.scrollView.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            this.onScrollChanged(
                localBinding, v,
                scrollX, scrollY, oldScrollX, oldScrollY
            )
        }
    }

    private fun resetFromBeginner() {
        isFromBeginner = false
    }

    /**
     * One-shot: the first scroll change stops the highlight and removes this listener, so later
     * scrolls cost nothing.
     */
    private fun onScrollChanged(
        localBinding: SettingsFragmentBinding,
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        if (scrollObserver != null) {
            scrollObserver!!.stop()
            scrollObserver = null
        }
        localBinding.scrollView.setOnScrollChangeListener(null)
    }

    /**
     * Posted for the same layout reason as scrollToView; showError triggers it.
     */
    private fun scrollToPaymentHint() {
        val localBinding = binding

        if (localBinding != null) {
            localBinding.scrollView.post { this.showPremiumPaymentHint(localBinding) }
        }
    }

    private fun showPremiumPaymentHint(localBinding: SettingsFragmentBinding) {
        // Scrolls by half the row's bottom coordinate, e.g. a bottom of 900 gives 450, which
        // brings the row into view before the tooltip anchors to it.
        val scrollY = localBinding.viewPremiumContentCollection.bottom / 2
        localBinding.scrollView.scrollTo(0, scrollY)

        if (premiumPaymentTip == null) {
            val act = activity
            if (act != null) {
                premiumPaymentTip = TooltipHelper(act)
                    .setListener(object : TooltipHelper.DismissListener {
                        override fun onDismiss() {
                            this@SettingsFragment.onUpgradeAction()
                        }
                    })
            }
        }

        if (premiumPaymentTip != null) {
            premiumPaymentTip!!.show(
                localBinding.viewPremiumContentCollection,
                com.evvezo.android.h2syncapp.R.string.premium_payment_complete_hint1
            )
        }
    }

    private fun scrollToUpgrade() {
        val localBinding = binding
        if (localBinding != null) {
            localBinding.scrollView.post { this.showUpgradeHint(localBinding) }
        }
    }

    /**
     * Same scroll rule as the payment hint, but this tooltip has no dismiss listener, which ends
     * the chain.
     */
    private fun showUpgradeHint(localBinding: SettingsFragmentBinding) {
        val scrollY = localBinding.viewPremiumUpgrade.bottom / 2
        localBinding.scrollView.scrollTo(0, scrollY)

        if (premiumUpgradeTip == null) {
            val act = activity
            if (act != null) {
                premiumUpgradeTip = TooltipHelper(act)
            }
        }

        if (premiumUpgradeTip != null) {
            premiumUpgradeTip!!.show(
                localBinding.viewPremiumUpgrade,
                com.evvezo.android.h2syncapp.R.string.premium_payment_complete_hint2
            )
        }
    }

    /**
     * The context check exits early; openLabResults also returns when no activity is attached.
     */
    private fun onLabClick(v: View) {
        if (context == null) {
            return
        }
        openLabResults()
    }

    private fun onSyncClick(v: View) {
        openSync()
    }

    /**
     * Only forwards to the presenter; the calculator itself opens from showRetry, or the
     * subscription screen from showLoading.
     */
    private fun onGlucoseClick(v: View) {
        refreshPresenter()
    }

    private fun onPremiumFavoritesClick(v: View) {
        openPremiumFavorites()
    }

    private fun onSubscriptionClick(v: View) {
        showRatePrompt()
    }

    /**
     * Starts the upgrade flow directly, unlike onPremiumClick, which opens the general
     * subscription screen.
     */
    private fun onSubscriptionUpgradeClick(v: View) {
        val act = activity
        if (act != null) {
            SubscriptionActivity.startUpgrade(act)
            act.overridePendingTransition(0, 0)
        }
    }

    /**
     * Called from the profile header's edit button and, like onSubscriptionAction, reuses the same
     * launch as the matching row tap.
     */
    private fun onProfileAction() {
        openProfile()
    }

    private fun onSubscriptionAction() {
        openSubscription()
    }

    private fun onUpgradeAction() {
        scrollToUpgrade()
    }

    private fun onPremiumClick(v: View) {
        openSubscription()
    }

    private fun onConnectClick(v: View) {
        openConnectApps()
    }

    private fun onNhiClick(v: View) {
        openNhi()
    }

    private fun onReportClick(v: View) {
        openReport()
    }

    private fun onFoodClick(v: View) {
        openFood()
    }

    private fun onProfileClick(v: View) {
        openProfile()
    }

    private fun onAccountClick(v: View) {
        openAccount()
    }

    private fun onTargetRangeClick(v: View) {
        openTargetRange()
    }

    private fun onCalriFenClick(v: View) {
        openCalriFen()
    }

    private fun onMedicineClick(v: View) {
        openMedicine()
    }

    private fun onPrescriptionClick(v: View) {
        openPrescription()
    }

    private fun onUnitClick(v: View) {
        openUnitSettings()
    }

    private fun onRoutineClick(v: View) {
        openDailyRoutine()
    }

    private fun onTabClick(v: View) {
        openTabPage()
    }

    private fun onSectionClick(v: View) {
        openSection()
    }

    private fun onFeedbackClick(v: View) {
        showFeedbackDialog()
    }

    private fun onPageClick(v: View) {
        openPage()
    }

    private fun onLogoutClick(v: View) {
        logout()
    }

    /**
     * Locked path: logs the tap with status locked and opens the subscription screen with the
     * bolus calculator as its key.
     */
    override fun showLoading() {
        logEventWithBundle(
            "tap_more_bolus_calculator",
            bundleOf("status" to "locked")
        )

        context?.let {
            it.startActivity(
                SubscriptionActivity.createIntent(it, "bolus_calculator")
            )
        }
    }

    /**
     * Unlocked path: rechecks unread state, logs status unlocked and launches the calculator
     * through the launcher so its result reaches onBolusResult.
     */
    override fun showRetry() {
        viewModel.checkSettingsUnread()

        logEventWithBundle(
            "tap_more_bolus_calculator",
            bundleOf("status" to "unlocked")
        )

        context?.let {
            val intent: Intent = BolusCalculatorActivity.createIntent(it)
            bolusCalculatorLauncher.launch(intent)
        }
    }

    /**
     * A missing carbohydrate value is recorded as 0f rather than left empty.
     */
    private fun toDiaryInfoModel(result: BolusCalculatorDiaryResult): DiaryInfoModel {
        return DiaryEntryFactory.buildGlucoseInsulinModel(
            result.bloodGlucoseDisplay,
            result.carbohydrate ?: 0f,
            result.selectedInsulin
        )
    }

    /**
     * The DashboardView callbacks from here on each set or clear one row's orange "new" badge,
     * show or hide a row with a transition, or fill premium texts; with no binding they do
     * nothing.
     */
    override fun showEmptyState() {
        binding?.viewMedicationReminder
            ?.setNotifyIconResource(com.evvezo.android.h2syncapp.R.drawable.ic_notification_new_orange)
    }

    override fun showHeader() {
        binding?.viewPrescriptionHistory?.hideNotifyIcon()
    }

    override fun hideProgress() {
        binding?.viewMedicationReminder?.hideNotifyIcon()
    }

    override fun showError() {
        scrollToPaymentHint()
    }

    /**
     * Hides the NHI row; showDivider and showPrompt bring it back, with the badge cleared or set
     * respectively.
     */
    override fun showFooter() {
        binding?.viewNhi?.let { hideWithTransition(it) }
    }

    override fun showBanner() {
        binding?.viewMedicationBolusCalculator?.hideNotifyIcon()
    }

    override fun showSubtitle() {
        binding?.viewConnectApps?.hideNotifyIcon()
    }

    /**
     * The only badge setter whose icon comes from the caller rather than the fixed orange
     * drawable.
     */
    override fun showIcon(@DrawableRes iconResId: Int) {
        binding?.viewAccount?.setNotifyIconResource(iconResId)
    }

    override fun showTitle() {
        binding?.viewConnectApps
            ?.setNotifyIconResource(com.evvezo.android.h2syncapp.R.drawable.ic_notification_new_orange)
    }

    /**
     * Rebuilds the Compose header on every call; its two buttons route to the same subscription
     * and profile launches as the rows.
     */
    override fun showProfile(profileItem: HeaderProfileItem) {
        binding?.profileComposeView?.setContent {
            profileHeader(
                item = profileItem,
                onMemberClicked = { this@SettingsFragment.onSubscriptionAction() },
                onEditProfileClicked = { this@SettingsFragment.onProfileAction() }
            )
        }
    }

    override fun showActions() {
        binding?.viewMedicationBolusCalculator?.let { showWithTransition(it) }
    }

    override fun showDivider() {
        binding?.viewNhi?.hideNotifyIcon()
        binding?.viewNhi?.let { showWithTransition(it) }
    }

    override fun clearSelection() {
        binding?.viewPrescriptionHistory
            ?.setNotifyIconResource(com.evvezo.android.h2syncapp.R.drawable.ic_notification_new_orange)
    }

    /**
     * Shows the days-left text only when the subscription is active and has an end date; an active
     * one with a null date gets the same hidden text as an inactive one.
     */
    override fun showActiveState(isActive: Boolean, endDate: Date?) {
        val ctx = context ?: return
        if (isActive && endDate != null) {
            val formatter = DateUtils2()
            // The day count from DateUtils2.daysUntil fills the days_left format string.
            val daysRemaining = formatter.daysUntil(endDate)
            binding?.viewPremiumUpgrade?.setActionTextVisible(
                ctx.getString(
                    com.evvezo.android.h2syncapp.R.string.days_left,
                    daysRemaining
                )
            )
        } else {
            binding?.viewPremiumUpgrade?.setActionTextGone()
        }
    }

    override fun showCounter() {
        binding?.viewMedicationBolusCalculator?.let { hideWithTransition(it) }
    }

    override fun showMenu() {
        binding?.viewLab?.setNotifyIconResource(com.evvezo.android.h2syncapp.R.drawable.ic_notification_new_orange)
    }

    override fun showDialog() {
        binding?.viewMedicationBolusCalculator
            ?.setNotifyIconResource(com.evvezo.android.h2syncapp.R.drawable.ic_notification_new_orange)
    }

    /**
     * Name reported by the base fragment for this screen.
     */
    override fun getScreenName(): String {
        return "Settings"
    }

    override fun showPrompt() {
        binding?.viewNhi
            ?.setNotifyIconResource(com.evvezo.android.h2syncapp.R.drawable.ic_notification_new_orange)
        binding?.viewNhi?.let { showWithTransition(it) }
    }

    override fun setPresenter(value: ValdeViaPresenter?) {
        this.presenter = value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val currentBinding = SettingsFragmentBinding.inflate(inflater, container, false)
        binding = currentBinding
        return currentBinding.getRoot()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * The presenter is notified before super runs, and the binding is nulled last so later
     * callbacks find no views.
     */
    override fun onDestroyView() {
        presenter?.onRefresh()
        super.onDestroyView()
        binding = null
    }

    /**
     * Presenter calls follow the lifecycle: onCloudAction on start, start on resume,
     * onPrimaryAction on stop.
     */
    override fun onResume() {
        super.onResume()
        presenter?.start()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onCloudAction()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onPrimaryAction()
    }

    /**
     * readArguments runs last so the listeners and toolbar are set before any requested scroll is
     * posted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentNavigator = FragmentNavigator(
            com.evvezo.android.h2syncapp.R.id.fragment_container,
            getParentFragmentManager()
        )
        // Insets go on the app bar so the content starts below the status bar.
        if (binding != null) {
            WindowInsetsApplier.applyTopContentInsets(binding!!.toolbar.appbarLayout)
        }

        bindToolbar()
        bindClickListeners()
        readArguments()
    }

    /**
     * Swaps the premium row title between its before-upgrade and after-upgrade strings; without a
     * context nothing changes.
     */
    override fun setActive(isActive: Boolean) {
        val ctx = context
        if (ctx != null) {
            val title = if (isActive) {
                ctx.getString(
                    com.evvezo.android.h2syncapp.R.string.more_after_premium_upgrade
                )
            } else {
                ctx.getString(
                    com.evvezo.android.h2syncapp.R.string.more_before_premium_upgrade
                )
            }
            binding?.viewPremiumUpgrade?.setTitle(title)
        }
    }

    override fun showSummary() {
        binding?.viewAccount?.hideNotifyIcon()
    }

    override fun showNotice() {
        binding?.viewLab?.hideNotifyIcon()
    }

    companion object {

        /**
         * Creates the fragment with no arguments, so readArguments returns at once and no row is
         * scrolled to.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
