/*
 * Shows the outcome screen after a meter pairing or a diary sync. A synced result from the
 * activity-scoped pairing view model goes to the sync-complete view model, and the screen then
 * renders whichever event comes back: a device pairing confirmation, a sync success, warning or
 * error summary, or a no-new-readings note. Every render path also rebinds the Done button, and
 * that rebinding sets isPairingFlow. That flag decides the screen name and whether the finished
 * event dismisses the host dialog or only hides its progress. When the routine screen launched
 * after a sync returns, the registered result callback retries the diary upload.
 */
package app.sync.screens

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.createViewModelLazy
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.models.titration.SurveyDoseInfo
import com.h2.routine.activity.DailyRoutineActivity
import com.h2.sync.data.annotation.MeterUserTag
import com.h2.sync.data.model.SyncedResult
import com.h2.sync.view.AppendMessageView
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentSyncCompleteBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialog2.SyncDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isHtmlTag
import app.ui.ext.toSpannedHtml
import app.sync.ui.SyncResultHelper
import flow.ActivityResultHelper
import h2.com.basemodule.sync.data.enums.RalneNexErrorMessage
import app.dialog.DialogClickListener
import talratix.MeterView
import app.survey.WebPageHandler
import sync.viewmodel.SharedSyncingViewModel
import sync.viewmodel.SyncCompleteViewModel
import routine.RoutineEntryType
import base.AnimationProvider
import app.base.BaseFragment

class SyncStatusFragment : BaseFragment(), WebPageHandler {
    // Shared with the hosting activity
    private val pairingViewModel by createViewModelLazy(
        SharedSyncingViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Set in onAttach only when the host context is a MeterView. Otherwise it stays null, and
     * every callbacks call, including the one that supplies syncViewModel, does nothing.
     */
    private var callbacks: MeterView? = null
    /**
     * Obtained from callbacks in onCreateView, before onViewCreated registers observers on it. If
     * it is null, no sync-complete observers are registered and handed-over results are dropped.
     */
    private var syncViewModel: SyncCompleteViewModel? = null
    /**
     * Valid only between onCreateView and onDestroyView. Every use is null-safe, so events
     * arriving without a view change nothing on screen.
     */
    private var binding: FragmentSyncCompleteBinding? = null
    /**
     * Created lazily by showProgress and reused until dismissProgress clears it.
     */
    private var progressDialog: CustomProgressDialog? = null
    private var toolbarHelper: ToolbarBuilder? = null
    /**
     * Becomes true only when showSyncResult reaches a success or warning outcome. While false, the
     * Done button dispatches the survey instead of offering the daily routine dialog.
     */
    private var syncCompleted: Boolean = false
    /**
     * Starts true and is overwritten by whichever Done binding ran last: bindDoneButtonPair sets
     * true, bindDoneButtonSync sets false.
     */
    private var isPairingFlow = true

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires. When the launched activity returns, the callback asks
     * the view model to retry uploading diaries.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this) {
        syncViewModel?.retryUploadDiaries()
    }

    /**
     * Reads the current flag, so before any result arrives the pairing name is reported.
     */
    override fun getScreenName() =
        if (isPairingFlow) "Pair_Complete" else "Sync_Complete"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.callbacks = context as? MeterView
    }

    /**
     * Whenever a context is available, the provider's animation is used regardless of transit and
     * nextAnim. The superclass result is used only when detached.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(
                it,
                3,
                enter
            )
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        syncViewModel = callbacks?.getViewModel(SyncCompleteViewModel::class.java)
        binding = FragmentSyncCompleteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgress()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the window insets to the app bar and to the Done button so neither sits under
        // the system bars.
        binding?.apply { WindowInsetsApplier.applyScaffoldInsets(viewToolbar.appbarLayout, bottomControls = buttonDone) }
        // Runs before observeViewModels so toolbarHelper exists if an event is delivered as soon
        // as observation starts and showDeviceMessage sets the title.
        setupToolbar()
        observeViewModels()
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Reuses an existing dialog. If none exists and the fragment has no context, nothing is shown.
     */
    private fun showProgress() {
        if (progressDialog == null) {
            context?.let {
                progressDialog = CustomProgressDialog(it).apply {
                    setMessage(it.getString(R.string.data_sync_in_process))
                }
            }
        }
        progressDialog?.showDialog(false)
    }

    /**
     * Converts the numeric user tag into its display label through MeterUserTag and inserts it
     * into the guidance text.
     */
    private fun showUserTagPaired(userTagId: Int) {
        binding?.textSyncStatus?.setText(R.string.successfully_paired)
        context?.let {
            binding?.textSyncMessage?.setText(
                it.getString(
                    R.string.guide_user_to_select_user_number,
                    MeterUserTag.toString(it, userTagId)
                )
            )
        }
        bindDoneButtonPair()
    }

    /**
     * Formats the message resource with the device name. The result is rendered as HTML when it
     * contains tags, otherwise as plain text. The status line is hidden so the toolbar title
     * carries the heading.
     */
    private fun showDeviceMessage(deviceName: String, titleResId: Int, messageResId: Int) {
        val message = context?.getString(messageResId, deviceName) ?: ""
        toolbarHelper?.setTitleRes(titleResId)
        binding?.textSyncMessage?.text = if (message.isHtmlTag()) message.toSpannedHtml() else message
        binding?.textSyncStatus?.hideWithTransition()
    }

    private fun showFlexTouchPaired(deviceName: String) {
        showDeviceMessage(
            deviceName,
            R.string.mallya_flextouch_onboard_10_title,
            R.string.mallya_flextouch_onboard_10_instructions
        )
        bindDoneButtonPair()
    }

    private fun showSoloSmartPaired(deviceName: String) {
        showDeviceMessage(
            deviceName,
            R.string.solosmart_onboard_5_title,
            R.string.solosmart_onboard_5_instructions
        )
        bindDoneButtonPair()
    }

    /**
     * Uses fixed strings only; unlike the other device screens, no device name is shown.
     */
    private fun showSoloStarPaired() {
        binding?.textSyncStatus?.setText(R.string.mallya_successfully_paired)
        binding?.textSyncMessage?.setText(R.string.mallya_successfully_paired_instruction)
        bindDoneButtonPair()
    }

    /**
     * Replaces only the message text; the status image and title keep their layout values. The
     * Done button is bound only when a context exists.
     */
    private fun showNoNewReadings(isNeedToSetDailyRoutine: Boolean) {
        context?.let {
            binding?.textSyncMessage?.text = NoNewReadingTextBuilder(it).getNoNewReadingText()
            bindDoneButtonSync(isNeedToSetDailyRoutine)
        }
    }

    /**
     * Disables the button on the first tap so repeated taps cannot dismiss twice.
     */
    private fun bindDoneButtonPair() {
        isPairingFlow = true
        binding?.buttonDone?.setOnClickListener { v ->
            v.isEnabled = false
            dismissProgress()
            callbacks?.dismissDialog()
        }
    }

    private fun bindDoneButtonSync(isNeedToSetDailyRoutine: Boolean) {
        isPairingFlow = false
        binding?.buttonDone?.setOnClickListener { v ->
            v.isEnabled = false
            // The routine dialog is offered only when both the caller asked for it and this sync
            // succeeded. skipUpload runs before the dialog opens.
            if (isNeedToSetDailyRoutine && syncCompleted) {
                syncViewModel?.skipUpload()
                showDailyRoutineDialog()
            } else {
                syncViewModel?.dispatchSurvey()
            }
        }
    }

    /**
     * The dialog's listener opens the daily routine screen through the fragment's launcher, and
     * its result later triggers retryUploadDiaries.
     */
    private fun showDailyRoutineDialog() {
        context?.let {
            SyncDialogs(it).showAutoSetStatusNotice(
                SetRoutineClickListener(it, this)
            )
        }
    }

    /**
     * Picks one of four outcomes. Empty insulin data gives a plain success. Otherwise any error
     * gives a failure, warnings alone give success with warnings, and none gives plain success.
     * Example: entries [[warning P2, error E], [error F, warning P1]] give errorMessage E and
     * warnings [P2, P1]; the error branch wins, so the warnings are not shown and syncCompleted
     * stays false.
     */
    private fun showSyncResult(syncedResult: SyncedResult, isNeedToSetDailyRoutine: Boolean) {
        context?.let { ctx ->
            if (syncedResult.isEmptyInsulinData) {
                syncCompleted = true
                binding?.apply {
                    imageStatus.setImageResource(R.drawable.ic_check_with_circle)
                    textSyncStatus.setText(R.string.sync_success)
                    textSyncMessage.text = SyncSuccessSummaryBuilder(ctx, syncedResult).getSummaryText()
                }
            } else {
                val ralneNexWarnings = arrayListOf<RalneNexErrorMessage>()
                // Build messages if there is InsulinList in syncedResult.
                var errorMessage: RalneNexErrorMessage? = null
                // Walks the entries in list order. It keeps only the first error found across all
                // entries, while every non-error message is collected as a warning.
                syncedResult.insulinList
                    .map { it.ralneNexErrorMessages }
                    .forEach { messages ->
                        errorMessage = errorMessage ?: messages.firstOrNull { it.isError }
                        ralneNexWarnings.addAll(messages.filterNot { it.isError })
                    }
                // An error takes precedence over warnings, and only that single error view is
                // appended.
                if (errorMessage != null) {
                    binding?.apply {
                        imageStatus.setImageResource(R.drawable.img_sync_error)
                        textSyncStatus.setText(R.string.sync_fail)
                        textSyncMessage.hideWithTransition()
                        layoutContainer.addView(
                            AppendMessageView.Builder(ctx).withErrorStyle(errorMessage!!).build()
                        )
                    }
                } else if (ralneNexWarnings.isNotEmpty()) {
                    syncCompleted = true
                    binding?.apply {
                        imageStatus.setImageResource(R.drawable.img_sync_warning)
                        textSyncStatus.setText(R.string.sync_success)
                        textSyncMessage.text = InsulinSummaryBuilder(
                            ctx,
                            syncedResult.insulinList
                        ).getSummaryText()
                        // Sorts warnings by ascending priority value. sortedWith is stable, so
                        // warnings with equal priority keep their collection order.
                        ralneNexWarnings
                            .sortedWith(PriorityComparator())
                            .forEach{
                                layoutContainer.addView(
                                    AppendMessageView.Builder(ctx).withWarningStyle(it).build()
                                )
                            }
                    }
                } else {
                    syncCompleted = true
                    binding?.apply {
                        imageStatus.setImageResource(R.drawable.ic_check_with_circle)
                        textSyncStatus.setText(R.string.sync_success)
                        textSyncMessage.text = InsulinSummaryBuilder(
                            ctx,
                            syncedResult.insulinList
                        ).getSummaryText()
                    }
                }
            }
        }
        // Runs even without a context, so the Done button is bound for the sync flow in every
        // case.
        bindDoneButtonSync(isNeedToSetDailyRoutine)
    }


    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let {
            toolbarHelper = ToolbarBuilder(it)
                .setTitleRes(R.string.sync_status)
                .setTitleStyle(R.style.Toolbar_Title)
        }
    }

    private fun observeViewModels() {
        syncViewModel?.let {
            // The flags are checked in this order and the first true one wins. If none is set, the
            // screen is left unchanged.
            it.getSyncCompleteLiveData().observe(viewLifecycleOwner, EventObserver { syncedResult ->
                if (syncedResult.isMallyaFlexTouchPaired) {
                    showFlexTouchPaired(syncedResult.deviceName)
                } else if (syncedResult.isMallyaSoloSmartPaired) {
                    showSoloSmartPaired(syncedResult.deviceName)
                } else if (syncedResult.isMallyaSoloStarPaired) {
                    showSoloStarPaired()
                } else if (syncedResult.isAndUc421Paired) {
                    showUserTagPaired(syncedResult.userTagId)
                }
            })
            // The event carries a pair of the synced result and whether the daily routine should
            // be offered.
            it.getSyncedWithUploadLiveData().observe(viewLifecycleOwner, EventObserver { data ->
                showSyncResult(data.first, data.second)
            })
            it.getUploadAllowedLiveData()
                .observe(viewLifecycleOwner, EventObserver(::showNoNewReadings))

            // The action depends on the flow the last Done binding recorded: a pairing closes the
            // host dialog, a sync only hides its progress.
            it.getFinishedLiveData()
                .observe(viewLifecycleOwner, EventObserver {
                    if (isPairingFlow) {
                        callbacks?.dismissDialog()
                    } else {
                        callbacks?.hideProgress()
                    }
                })

            it.getRetryingLiveData().observe(viewLifecycleOwner, EventObserver { isRetrying ->
                if (isRetrying) {
                    showProgress()
                } else {
                    dismissProgress()
                }
            })

            it.getSurveyDoseLiveData()
                .observe(viewLifecycleOwner, EventObserver { surveyDoseInfo ->
                    showDoseInfo(surveyDoseInfo)
                })
        }

        // Entry point for data: results published by the shared activity-scoped view model are
        // forwarded to the sync-complete view model, which emits the events observed above.
        pairingViewModel.getSyncedResultLiveData().observe(viewLifecycleOwner, EventObserver {
            syncViewModel?.handleSyncedResult(it)
        })
    }

    private class NoNewReadingTextBuilder(private val context: Context) {
        fun getNoNewReadingText(): String {
            return context.getString(R.string.no_new_reding)
        }
    }

    private class SyncSuccessSummaryBuilder(
        private val context: Context,
        private val syncResult: SyncedResult
    ) {
        fun getSummaryText(): String {
            // A positive discard count takes precedence over the warning flag. Example: diaryCount
            // 12 and discardReadCount 3 select the discard string, formatted with 12 and 3.
            return if (syncResult.discardReadCount > 0) {
                context.getString(
                    R.string.sync_success_with_discard_readings,
                    syncResult.diaryCount,
                    syncResult.discardReadCount
                )
            } else if (syncResult.isCompletedWithWarning) {
                context.getString(
                    R.string.sync_success_with_discard_too_many_readings,
                    syncResult.diaryCount
                )
            } else {
                context.getString(R.string.sync_success_with_number, syncResult.diaryCount)
            }
        }
    }

    private class InsulinSummaryBuilder(
        private val context: Context,
        private val insulinList: List<SyncedDiariesResult.Insulin>
    ) {
        fun getSummaryText(): String {
            return SyncResultHelper.buildSyncMessage(context, insulinList)
        }
    }

    /**
     * Keeps the fragment so the click can reach its private result launcher.
     */
    private class SetRoutineClickListener(
        private val context: Context,
        private val fragment: SyncStatusFragment,
    ) : DialogClickListener() {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            val intent = DailyRoutineActivity.IntentBuilder(context)
                .setEntryType(RoutineEntryType.AFTER_SYNC)
                .build()
            fragment.activityResultLauncher.launch(intent)
        }
    }

    private class PriorityComparator : Comparator<RalneNexErrorMessage> {
        override fun compare(left: RalneNexErrorMessage, right: RalneNexErrorMessage): Int {
            return compareValues(left.priority, right.priority)
        }
    }

    override fun isBackNavigable() = true

    /**
     * Forwards survey dose info to the host, both for this handler call and for the view model's
     * survey dose event.
     */
    override fun showDoseInfo(surveyDoseInfo: SurveyDoseInfo) {
        callbacks?.showTitrationSurvey(surveyDoseInfo)
    }

    companion object {
        fun create() = SyncStatusFragment()
    }
}
