/*
 * Coordinates the main screen's dialogs, progress spinners, hints and the widget-pin promotion for
 * one FragmentActivity, so callers need not track the dialogs themselves. Each show method builds
 * its dialog through a helper and usually stores the result in one of a few slots. The matching
 * dismiss methods close a slot only if it is showing, then clear it. canShowDialog reads the
 * upgrade controller plus the shared dialog and fragmentDialog slots to report whether a new
 * prompt may open. Click callbacks usually call dismissDialogs before the caller's action, so the
 * slots are already empty when that action runs.
 */
package app.dialog7

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.h2.widget.TodayDiaryWidgetReceiver
import com.h2.widget.view.TodayDiaryWidgetShortcutSelectorActivity
import com.evvezo.android.h2syncapp.R
import diary.nordalia.NordaLiaController
import com.h2.baselib.controller.BeginnerHintController
import app.customview.CustomProgressDialog
import app.di3.AppServices
import diary.ObraLixRepository
import app.diary.guide.GuideDialogs
import app.dialog.CommonDialogs
import app.dialog2.SyncDialogs
import app.dialog8.DismissDialogFragment
import app.dialog8.RatingReviewDialogFragment
import app.dialog8.SettingsDialogs
import app.dialog8.TodayDiaryPromotionBottomSheet
import app.dialog8.UpgradeDialogs
import app.dialogs.ErrorDialogs
import app.dialogs.ReminderDialogs as MedicineReminderDialogs
import app.reminder.ReminderDialogs
import app.files3.ActivityIntents
import app.files3.LanguageHelper
import app.analytics2.logEvent
import app.food.dialog.FoodDialogLauncher
import app.ui.bolus.PromotedDialogLauncher
import locale.languages.LegacyLanguageCodes
import ui.PickerDialogs
import dialog.PlanUpdateDialog
import listener.CancelListener
import listener.DialogClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainDialogController(
    private val activity: FragmentActivity,
    private val nordaLiaHelper: NordaLiaController,
    private val beginnerHintController: BeginnerHintController,
    private val upgradeDialogController: ForceUpdateDialog,
    mainDataContainer: AppServices,
) : DefaultLifecycleObserver {

    /**
     * The three progress dialogs are created lazily on first show and reused while set. Each is
     * set back to null by its dismiss method, so the next show builds a new instance.
     */
    private var refreshingDialog: CustomProgressDialog? = null
    private var loadingDialog: CustomProgressDialog? = null
    private var logoutProgressDialog: CustomProgressDialog? = null
    /**
     * Kept apart from dialog so that dismissDialogs and canShowDialog ignore the retry prompt;
     * only dismissRetryDialog and isRetryShowing read it.
     */
    private var retryDialog: AlertDialog? = null
    /**
     * One shared slot for AlertDialog-based prompts. Assigning a new prompt replaces the reference
     * but does not dismiss the dialog held before.
     */
    private var dialog: AlertDialog? = null
    private var fragmentDialog: DialogFragment? = null
    /**
     * The repository is read from the container's notificationCenter property once, at
     * construction.
     */
    private val mainData: ObraLixRepository = mainDataContainer.notificationCenter
    /**
     * Runs on the main thread so the dialog work can touch views. SupervisorJob keeps one failed
     * launch from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onDestroy(owner: LifecycleOwner) {
        // After cancel, later launch calls on this scope start already cancelled, so
        // showObraLixReminder does nothing once onDestroy has run.
        scope.cancel()
    }

    /**
     * The dialog built here is not stored in any slot, so canShowDialog does not see it and
     * dismissDialogs cannot close it.
     */
    fun showPositiveDialog(context: Context, onPositiveClicked: () -> Unit) {
        val injectDialog = SyncDialogs(context)
        injectDialog.showConnectAppsReminder(object : DialogClickListener() {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dismissDialogs()
                onPositiveClicked()
            }
        })
    }

    /**
     * The loading dialog is reused if it already exists, so repeated calls do not stack spinners;
     * dismissLoading ends its life.
     */
    fun showLoading() {
        loadingDialog = loadingDialog ?: CustomProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.loading))
        }
        loadingDialog?.showDialog(false)
    }

    /**
     * The reminder is shown at most once. The stored flag is cleared to false only after the
     * dialog is shown, so a cancelled or failed check leaves it set for a later call.
     */
    fun showObraLixReminder() {
        scope.launch {
            if (mainData.isShowSuggestionReminder()) {
                GuideDialogs.showReminderDialog(activity.supportFragmentManager)
                mainData.saveShowSuggestionReminder(false)
            }
        }
    }

    fun showBeginnerHint() {
        beginnerHintController.showAddDiaryHint()
    }

    fun showRefreshing() {
        refreshingDialog = refreshingDialog ?: CustomProgressDialog(activity).apply {
            this.setMessage(activity.getString(R.string.refreshing_data))
        }
        refreshingDialog?.showDialog(false)
    }

    /**
     * The guard keeps repeated errors from stacking retry dialogs. A dismissed but still
     * referenced dialog reports not showing, so a new one can open.
     */
    fun showRetryDialog(onRetryClicked: () -> Unit, onNegativeClicked: () -> Unit) {
        if (isRetryShowing()) {
            return
        }
        retryDialog = ErrorDialogs.showRetry(
            activity,
            RetryListener(onRetryClicked),
            CancelRetryListener(onNegativeClicked),
        )
    }

    /**
     * Like showPositiveDialog, the plan dialog is not kept in a slot. Each button only forwards to
     * its callback through the listener classes below.
     */
    fun showClinicConfirm(clinicName: String, onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit) {
        PlanUpdateDialog().showUpdatePlanDialog(
            activity,
            clinicName,
            PositiveListener(onPositiveClicked),
            NegativeListener(onNegativeClicked),
        )
    }

    /**
     * The logout spinner is shown before the other dialogs are cleared. The loading dialog is left
     * as it is, and only dismissLogoutProgress closes this spinner.
     */
    fun showLogout() {
        logoutProgressDialog = logoutProgressDialog ?: CustomProgressDialog(activity).apply {
            this.setMessage(activity.getString(R.string.logout))
        }
        logoutProgressDialog?.show()
        dismissDialogs()
        dismissRefreshing()
        dismissRetryDialog()
    }

    fun showFragmentWithBundle(bundle: Bundle) {
        MedicineReminderDialogs.showMedicineReminderAlert(activity.supportFragmentManager, bundle)
    }

    fun showNearbyDeniedDialog(context: Context) {
        val injectDialog = SettingsDialogs(context)
        dialog = injectDialog.showSettingsDialogWithTitle(
            messageResId = R.string.nearby_device_access_denied_12,
        )
    }

    fun showAlertWithAction(context: Context) {
        val injectDialog = UpgradeDialogs(context)
        dialog = injectDialog.createOsUpgradeDialog {
            dismissDialogs()
        }
    }

    fun showConfirmDialog(context: Context, onClicked: () -> Unit) {
        val injectDialog = UpgradeDialogs(context)
        dialog = injectDialog.createUpgradeDialog {
            dismissDialogs()
            onClicked()
        }
    }

    /**
     * Both buttons clear the slots first. Only the positive one then runs onFreeTrialClicked, so
     * the caller acts with no prompt left open.
     */
    fun showFreeTrialFragment(fragmentManager: FragmentManager, onFreeTrialClicked: () -> Unit) {
        fragmentDialog = PromotedDialogLauncher.showBolusCalculator(
            fragmentManager,
            {
                dismissDialogs()
                onFreeTrialClicked()
            }, {
                dismissDialogs()
            },
        )
    }

    fun showFreeTrialPrompt(fragmentManager: FragmentManager, onFreeTrialClicked: () -> Unit) {
        fragmentDialog = FoodDialogLauncher.showFreeTrialDialog(
            fragmentManager,
            {
                dismissDialogs()
                onFreeTrialClicked()
            }, {
                dismissDialogs()
            },
        )
    }

    /**
     * Uses the platform pin request when the launcher supports it; otherwise it sends the user to
     * a help page in the current language.
     */
    private fun requestWidgetPin(activity: Activity) {
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            val customWidgetProvider = ComponentName(activity, TodayDiaryWidgetReceiver::class.java)
            // The extra marks the callback activity's launch as coming from this promotion.
            val pinnedWidgetCallbackIntent =
                Intent(activity, TodayDiaryWidgetShortcutSelectorActivity::class.java)
                    .putExtra("extra_is_from_promotion", true)

            // The null extras bundle leaves the widget configuration to the receiver. Request code
            // 1000 with FLAG_UPDATE_CURRENT makes a repeat request reuse and update the same
            // PendingIntent rather than add a new one.
            appWidgetManager.requestPinAppWidget(
                customWidgetProvider,
                null,
                ActivityIntents.getActivityPendingIntentCompat(
                    activity,
                    1000,
                    pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
            // Each branch logs its own event name with the same widget_name, so the approval path
            // and the help-page path can be counted apart.
            logEvent("widget_promotion_get_approval", bundleOf("widget_name" to "today_diaries"))
        } else {
            // Launcher cannot pin widgets, so open the help page on adding widgets instead
            val currentLanguage = LanguageHelper.getLocalizedText(LegacyLanguageCodes)
            ActivityIntents.openUrl(
                activity,
                "https://support.google.com/android/answer/9450271?hl=${currentLanguage}",
            )
            logEvent("widget_promotion_how_to", bundleOf("widget_name" to "today_diaries"))
        }
    }

    /**
     * The first lambda only clears the slots. The second also runs onEditDiaryClicked after
     * clearing, and the reminder itself is not stored.
     */
    fun showEditDiaryPrompt(context: Context, onEditDiaryClicked: () -> Unit) {
        ReminderDialogs.showDiaryReminder(
            context,
            {
                dismissDialogs()
            },
            {
                dismissDialogs()
                onEditDiaryClicked()
            },
        )
    }

    fun showAlertPositive(context: Context, onPositiveClicked: () -> Unit) {
        val injectDialog = UpgradeDialogs(context)
        dialog = injectDialog.createUpgradeConfirmDialog {
            dismissDialogs()
            onPositiveClicked()
        }
    }

    /**
     * withOnDismiss clears the slots when the rating fragment goes away, so fragmentDialog does
     * not hold a dismissed fragment.
     */
    fun showTriggerDialog(
        triggerPoint: String,
        fragmentManager: FragmentManager
    ) {
        fragmentDialog = RatingReviewDialogFragment.newInstance(triggerPoint).apply {
            withOnDismiss { dismissDialogs() }
            show(fragmentManager, RatingReviewDialogFragment.id)
        }
    }

    /**
     * Despite its name, this only shows ErrorDialogs' server error dialog.
     */
    fun openAppSettings() {
        ErrorDialogs.showServerError(activity)
    }

    /**
     * The sheet's action calls requestWidgetPin with the activity passed here, not with the
     * controller's own activity field.
     */
    fun showTodayDiaryWidgetPromotion(activity: Activity, fragmentManager: FragmentManager) {
        fragmentDialog = TodayDiaryPromotionBottomSheet.create {
            requestWidgetPin(activity)
        }.apply {
            show(fragmentManager, "showTodayDiaryWidgetPromotion")
        }
    }

    fun showNordaLia() {
        nordaLiaHelper.showHint()
    }

    fun showBrazePositive(context: Context, onPositiveClicked: () -> Unit) {
        val injectDialog = CommonDialogs(context)
        dialog = injectDialog.showTermsRevisionDialog {
            dismissDialogs()
            onPositiveClicked()
        }
    }

    fun showMessageDialog(fragmentManager: FragmentManager) {
        fragmentDialog = DismissDialogFragment.newInstance().apply {
            show(fragmentManager, DismissDialogFragment.id)
        }
    }

    fun showPromotionFragment(fragmentManager: FragmentManager) {
        fragmentDialog = PickerDialogs().showCompletionDialog(fragmentManager) {
            dismissDialogs()
        }
    }

    /**
     * The null check folded into true == means a missing dialog counts as not showing; the field
     * is cleared either way.
     */
    fun dismissLoading() {
        if (true == loadingDialog?.isShowing()) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
    }

    fun dismissRefreshing() {
        if (true == refreshingDialog?.isShowing()) {
            refreshingDialog?.dismiss()
        }
        refreshingDialog = null
    }

    fun dismissRetryDialog() {
        retryDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        retryDialog = null
    }

    /**
     * Also closes the upgrade controller's dialog. fragmentDialog is checked with isVisible, not
     * isShowing, because DialogFragment exposes visibility; both slots are nulled even when
     * nothing was showing.
     */
    fun dismissDialogs() {
        upgradeDialogController.dismissDialog()
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        dialog = null
        fragmentDialog?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }
        fragmentDialog = null
    }

    /**
     * True only when no upgrade dialog, shared dialog or fragment dialog is up. A null slot counts
     * as free, and the retry and progress dialogs are not checked.
     */
    fun canShowDialog(): Boolean {
        return (!upgradeDialogController.isDialogShowing) &&
            true != dialog?.isShowing &&
            true != fragmentDialog?.isVisible
    }

    /**
     * A null retryDialog gives false, the same as one that exists but is hidden.
     */
    fun isRetryShowing(): Boolean {
        return true == retryDialog?.isShowing
    }

    fun dismissNordaLia() {
        nordaLiaHelper.dismissHint()
    }

    /**
     * Hides the beginner tooltips and the NordaLia hint only where dismissIfNoAction applies;
     * showNordaLia and dismissNordaLia handle the hint directly.
     */
    fun resetHints() {
        beginnerHintController.hideTooltips()
        nordaLiaHelper.dismissIfNoAction()
    }

    fun dismissLogoutProgress() {
        if (true == logoutProgressDialog?.isShowing()) {
            logoutProgressDialog?.dismiss()
        }
        logoutProgressDialog = null
    }

    /**
     * Asks to turn notifications on in the app's system settings.
     */
    fun showPartnerPrompt(context: Context) {
        dialog = SettingsDialogs(context).showSettingsDialogWithTitle(
            R.string.notification_settings,
            R.string.partner_notification_setting_text,
        )
    }

    /**
     * Overwrites the shared dialog slot, so dismissDialogs closes this prompt too.
     */
    fun showAlarmsDeniedDialog(context: Context) {
        val injectDialog = SettingsDialogs(context)
        dialog = injectDialog.showSettingsDialogWithTitle(
            R.string.alert_alarms_reminders_access_denied_title,
            R.string.alert_alarms_reminders_denied_msg,
        )
    }

    /**
     * Runs the retry callback before dismissing, so the callback sees the dialog still open;
     * retryDialog keeps its reference until dismissRetryDialog.
     */
    private class RetryListener(val onRetryClicked: () -> Unit) : DialogClickListener() {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onRetryClicked.invoke()
            dialog?.dismiss()
        }
    }

    /**
     * Only forwards the negative click; dismissal is left to the dialog's own behaviour.
     */
    private class CancelRetryListener(val onNegativeClicked: () -> Unit) : CancelListener() {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onNegativeClicked.invoke()
        }
    }

    private class PositiveListener(val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onPositiveClicked.invoke()
        }
    }

    private class NegativeListener(val onNegativeClicked: () -> Unit) : CancelListener() {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onNegativeClicked.invoke()
        }
    }

}
