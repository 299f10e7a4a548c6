/*
 * Runs the voice-diary recording screen, turning button taps into recording calls on a
 * VoiceRecordViewModel and its observed streams into view transitions, banners, a loading overlay
 * and dialogs. Dialog choices go back to the view model as restart, stop or resend calls, and
 * navigation is handed to the host through VoiceRecordCallbacks. The binding, the host callbacks,
 * the open discard dialog and the hint-text job are the shared state, and the binding exists only
 * between onCreateView and onDestroyView. onViewCreated registers the observers before wiring the
 * views, and only then calls setMainViewStatus, so the first emissions land on a ready screen.
 */
package app.selderia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import app.analytics2.CrashReporter
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.binding.LogWithVoiceBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.food.viewmodel.FoodViewModelFactory
import app.food.viewmodel.VoiceRecordViewModel
import app.permission.AppPermissionRequester
import app.toolbar.ToolbarBuilder
import ui.errordialogs.ErrorDialogs
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import app.files3.FileUtils
import it.sephiroth.android.library.tooltip.Tooltip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import result.DiaryOutcome
import ui2.ToastView
import app.prefs.getSecureStore
import voicerecord.VoiceRecordCallbacks

/**
 * View helpers all go through binding?.run or binding?.let, so an event that arrives while no view
 * exists changes nothing.
 */
@StabilityInferred(parameters = 0)
class LogWithVoiceFragment : BaseFragment() {
    companion object {
        fun newInstance(): LogWithVoiceFragment = LogWithVoiceFragment()
    }

    /**
     * Scoped to this fragment and built lazily on first access; the factory calls requireContext,
     * so that first access must happen while the fragment is attached.
     */
    private val viewModel: VoiceRecordViewModel by viewModels {
        FoodViewModelFactory(requireContext())
    }
    /**
     * Set in onAttach only when the host context implements VoiceRecordCallbacks; otherwise it
     * stays null and every callbacks?. call is skipped.
     */
    private var callbacks: VoiceRecordCallbacks? = null
    private var binding: LogWithVoiceBinding? = null
    /**
     * Only the discard dialog is kept here, so showProceedPrompt can close it before opening its
     * own dialog.
     */
    private var startOverDialog: AlertDialog? = null
    /**
     * Holds the coroutine that swaps the recording hint text; it is cancelled before each relaunch
     * and in onDestroyView.
     */
    private var recordingHintJob: Job? = null

    /**
     * Opened for every error-messages event; its confirm action restarts the view model with true.
     */
    private fun showStartOverConfirm() {
        context?.let {
            ErrorDialogs.showConversionFailureDialog(it) {
                viewModel.restart(true)
                logDialogAction("start over")
            }
        }
    }

    /**
     * Used by back while recording: discard restarts, then asks the host to run its action; cancel
     * only logs.
     */
    private fun showDiscardPrompt() {
        context?.let {
            startOverDialog = ErrorDialogs.showDiscardDialog(
                context = it,
                onDiscardClicked = {
                    viewModel.restart(true)
                    callbacks?.run()
                    logDialogAction("discard")
                },
                onCancelClicked = {
                    logDialogAction("cancel")
                }
            )
        }
    }

    /**
     * Opened on each recording-stopped event: retry resends the voice data and start over
     * restarts.
     */
    private fun showRetryPrompt() {
        context?.let {
            ErrorDialogs.showNeedInternetDialog(
                context = it,
                onStartOverClicked = {
                    viewModel.restart(true)
                    logDialogAction("start over")
                },
                onRetryClicked = {
                    viewModel.sendVoiceData()
                    logDialogAction("retry")
                }
            )
        }
    }

    /**
     * Any open discard dialog is dismissed first so it does not stay stacked under this one;
     * proceed stops recording, as the done button does.
     */
    private fun showProceedPrompt() {
        startOverDialog?.dismiss()
        startOverDialog = null

        context?.let {
            ErrorDialogs.showRecordingTimeoutDialog(
                context = it,
                onProceedClicked = {
                    viewModel.stopRecording()
                    logDialogAction("proceed")
                },
                onStartOverClicked = {
                    viewModel.restart(true)
                    logDialogAction("start over")
                }
            )
        }
    }

    private fun showRecordingErrorPrompt() {
        context?.let {
            ErrorDialogs.showApiTimeoutDialog(
                context = it,
                onStartOverClicked = {
                    viewModel.restart(true)
                    logDialogAction("start over")
                },
                onRetryClicked = {
                    viewModel.sendVoiceData()
                    logDialogAction("retry")
                }
            )
        }
    }

    /**
     * Switches the screen into recording mode by showing the wave and done controls and hiding the
     * presenter and start button.
     */
    private fun showRecordingView() {
        binding?.run {
            showWithTransition(lottieWave)
            showWithTransition(textRecording)
            hideWithTransition(imageVoicePresent)
            hideWithTransition(lottieVoicePresent)
            recordingHintJob?.cancel()
            // This scope is not tied to the view lifecycle, so the job is cancelled by hand;
            // without the earlier cancel, an old job could overwrite the text of a new recording.
            recordingHintJob = CoroutineScope(Dispatchers.Main).launch {
                textRecording.setText(R.string.lwv_recording_animated_msg1)
                // 1000 * 10 ms, so the second hint appears 10,000 ms (10 s) after recording view
                // starts.
                delay(1000 * 10)
                textRecording.setText(R.string.lwv_recording_animated_msg2)
            }
            lottieWave.playAnimation()
            showWithTransition(textStartOver)
            hideWithTransition(textStartButton)
            showWithTransition(textDoneButton)
            showWithTransition(lottieDoneBackground)
            lottieDoneBackground.playAnimation()
        }
    }

    /**
     * The tooltip sits above the tips text and closes on a touch inside or outside it, or after
     * 3000 ms.
     */
    private fun showTipsTooltip(binding: LogWithVoiceBinding) {
        val tooltip = Tooltip.Builder()
            .anchor(binding.textTips, Tooltip.Gravity.TOP)
            .closePolicy(
                Tooltip.ClosePolicy()
                    .insidePolicy(true, false)
                    .outsidePolicy(true, false),
                3000
            )
            .text(context?.getText(R.string.lwv_tips_toolip))
            .withCustomView(R.layout.layout_peer_bmi_hint_tooltip, false)
            .withArrow(true)
            .withStyleId(R.style.CustomTooltipStyle)
            .withOverlay(false)
            .build()
        Tooltip.make(binding.textTips.context, tooltip).show()
    }

    /**
     * A countdown of 0 or less shows the limit-reached text; a countdown of 3, for example, is
     * formatted into the countdown text as 3. The example banner is hidden first because the two
     * banners share the same spot.
     */
    private fun showPageLimitReminder(countdown: Int) {
        binding?.run {
            layoutBannerVoiceExample.makeInvisible()
            showWithTransition(layoutBannerUpgradePremium)
            if (countdown <= 0) {
                textPremium.setText(R.string.lwv_page_limit_reached_reminder)
            } else {
                textPremium.text = getString(R.string.lwv_page_limit_countdown_reminder, countdown)
            }
        }
    }

    /**
     * The toast is built only when layoutMain is non-null, and the upgrade banner is hidden either
     * way.
     */
    private fun showPremiumAcknowledgement() {
        binding?.run {
            layoutMain?.let { ToastView.Builder(it).setAllCompleteMessage(R.string.lwv_page_premium_acknowledgement) }
                ?.build()?.show()
        }
        binding?.run {
            layoutBannerUpgradePremium?.let { it.makeInvisible() }
        }
    }

    /**
     * When isFirstTime is true the animated presenter plays. Otherwise the static image is swapped
     * in only if the animation is not on screen, which leaves a playing first-time animation
     * alone.
     */
    private fun showVoiceReadyState(isFirstTime: Boolean) {
        binding?.run {
            hideWithTransition(lottieWave)
            hideWithTransition(textRecording)
            if (isFirstTime) {
                hideWithTransition(imageVoicePresent)
                showWithTransition(lottieVoicePresent)
                lottieVoicePresent.playAnimation()
            } else if (!lottieVoicePresent.isShown) {
                showWithTransition(imageVoicePresent)
                hideWithTransition(lottieVoicePresent)
            }
            hideWithTransition(textStartOver)
            hideWithTransition(textDoneButton)
            hideWithTransition(lottieDoneBackground)
            showWithTransition(textStartButton)
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed with the view, and this must
     * run after onCreateView. Only premium status is observed directly rather than through
     * EventObserver.
     */
    private fun observeViewModel() = viewModel.run {
        getExampleStateLive().observe(viewLifecycleOwner, EventObserver {
            setBannerVisible(it)
        })
        getLevelLive().observe(viewLifecycleOwner, EventObserver {
            showPageLimitReminder(it)
        })
        getRecordingStoppedLive().observe(viewLifecycleOwner, EventObserver {
            showRetryPrompt()
        })
        getSendSuccessLive().observe(viewLifecycleOwner, EventObserver {
            showRecordingErrorPrompt()
        })
        // The dialog opens for every message, but only non-empty messages are sent to the crash
        // reporter.
        getErrorMessages().observe(viewLifecycleOwner, EventObserver {
            showStartOverConfirm()
            if (it.isNotEmpty()) {
                CrashReporter.log(Exception("Unexpected when record voice diary: $it"))
            }
        })
        getPremiumStatusLive().observe(viewLifecycleOwner) {
            setSaveEnabled(it)
        }
        getPremiumEventLive().observe(viewLifecycleOwner, EventObserver {
            showPremiumAcknowledgement()
        })
        // The wave is paused before the timeout dialog so it does not keep animating behind it.
        getRecordingFinishedLive().observe(viewLifecycleOwner, EventObserver {
            binding?.lottieWave?.pauseAnimation()
            showProceedPrompt()
        })
        getDiaryInfoLive().observe(viewLifecycleOwner, EventObserver {
            callbacks?.openDiaryDetail(it)
        })
        // Failure shows the loading overlay with the ready controls, Idle hides the overlay with
        // the ready controls, and Loading hides the overlay and enters recording mode.
        getViewStateLive().observe(viewLifecycleOwner, EventObserver{
            when (it) {
                DiaryOutcome.Failure -> {
                    setLoadingVisible(true)
                    showVoiceReadyState(false)
                }
                DiaryOutcome.Idle -> {
                    setLoadingVisible(false)
                    showVoiceReadyState(false)
                }
                DiaryOutcome.Loading -> {
                    setLoadingVisible(false)
                    showRecordingView()
                }
            }
        })
    }

    /**
     * Showing the example banner hides the upgrade banner, but hiding the example banner leaves
     * the upgrade banner as it is.
     */
    private fun setBannerVisible(show: Boolean) {
        binding?.run {
            if (show) {
                showWithTransition(layoutBannerVoiceExample)
                layoutBannerUpgradePremium.makeInvisible()
            } else {
                layoutBannerVoiceExample.makeInvisible()
            }
        }
    }

    /**
     * Every dialog button logs under one event name, and the button is told apart by the
     * dialog_action value.
     */
    private fun logDialogAction(action: String) {
        logEventWithParams(
            "tap_lwv_dialog_action_button",
            bundleOf("dialog_action" to action)
        )
    }

    private fun bindClickListeners(binding: LogWithVoiceBinding) {
        binding.run {
            // The tap is logged straight away, whatever the permission result. Recording starts
            // only inside the granted callback and the runUnlessSubscribed block.
            textStartButton.setOnSingleTapListener {
                AppPermissionRequester(this@LogWithVoiceFragment).requestMicrophoneWithLog(
                    onGranted = {
                        context?.run {
                            ActivityIntents.runUnlessSubscribed(this) {
                                // A new file name is created on each start, so recordings do not
                                // share a destination file.
                                val destFile = FileUtils.getStorageFile(
                                    context = this@run,
                                    type = "audio",
                                    fileName = FileUtils.createFileName("audio"),
                                )
                                // The screen is kept on before recording starts, and the done
                                // button releases it.
                                callbacks?.keepScreenOn()
                                viewModel.startRecording(destFile)
                            }
                        }
                    }
                )
                logEvent("tap_recording_start")
            }
            textDoneButton.setOnSingleTapListener {
                callbacks?.allowScreenOff()
                viewModel.stopRecording()
                logEvent("tap_recording_done")
            }
            textTips.setOnSingleTapListener {
                // Restarts with (true, false) before leaving for tips; the upgrade banner below
                // does the same before opening the subscription.
                viewModel.restart(true, false)
                callbacks?.showTipsFragment()
                logEvent("tap_lwv_tips")
            }
            textStartOver.setOnSingleTapListener {
                viewModel.restart(true)
                logEvent("tap_recording_start_over")
            }
            imageCancel.setOnSingleTapListener {
                viewModel.cancelExample()
            }
            layoutBannerUpgradePremium.setOnSingleTapListener {
                viewModel.restart(true, false)
                callbacks?.openSubscription()
                logEvent("tap_lwv_upgrade_premium")
            }
        }
    }

    /**
     * The back arrow calls this fragment's own onBackPressed, so it gets the same discard handling
     * as the system back.
     */
    private fun setupToolbar(binding: LogWithVoiceBinding) {
        binding.viewToolbar.toolbar.run {
            ToolbarBuilder.create(this)
                .setTitleStyle(R.style.Toolbar_Title)
                .setTitleRes(R.string.lwv_page_title)
                .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
        }
    }

    private fun setupFirstTimeTips(binding: LogWithVoiceBinding) {
        context?.run {
            val store = getSecureStore()
            // The flag is read before it is cleared, so the tooltip and the animated presenter
            // appear only on the first visit.
            val isFirstTime = store.isNeedShowSeldeRiaHint
            if (isFirstTime) {
                showTipsTooltip(binding)
                store.isNeedShowSeldeRiaHint = false
            }
            showVoiceReadyState(isFirstTime)
        }
    }

    /**
     * The status bar appearance changes together with the overlay. The loading animation asset is
     * chosen by layout direction, so RTL layouts get the separate asset, and the toolbar is hidden
     * while the overlay shows.
     */
    private fun setLoadingVisible(showLoading: Boolean) {
        if (showLoading) {
            activity?.let { WindowInsetsApplier.setStatusBarAppearance(it.window, true) }
            binding?.lottieDiaryLoading?.let {
                it.setAnimation(
                    if (ViewCompat.getLayoutDirection(it) == ViewCompat.LAYOUT_DIRECTION_RTL) "diary_detail_loading_ar.json" else "diary_detail_loading.json"
                )
                showWithTransition(it)
            }
            binding?.viewBottomDiaryLoading?.let(::showWithTransition)

            binding?.viewToolbar?.appbarLayout?.let { hideWithTransition(it) }
        } else {
            activity?.let { WindowInsetsApplier.setStatusBarAppearance(it.window, false) }
            binding?.lottieDiaryLoading?.let(::hideWithTransition)
            binding?.viewBottomDiaryLoading?.let(::hideWithTransition)
            binding?.viewToolbar?.appbarLayout?.let { showWithTransition(it) }
        }
    }

    /**
     * A disabled start button is dimmed to half opacity so the state can be seen.
     */
    private fun setSaveEnabled(isEnable: Boolean) {
        binding?.run {
            textStartButton.isEnabled = isEnable
            textStartButton.alpha = if (isEnable) 1f else 0.5f
        }
    }

    /**
     * Applies top insets to the toolbar and the loading animation and bottom margin insets to both
     * banners.
     */
    private fun setupLayoutTransitions(binding: LogWithVoiceBinding) {
        WindowInsetsApplier.applyTopContentInsets(binding.viewToolbar.appbarLayout)
        WindowInsetsApplier.applyBottomMarginInsets(binding.layoutBannerVoiceExample)
        WindowInsetsApplier.applyBottomMarginInsets(binding.layoutBannerUpgradePremium)
        WindowInsetsApplier.applyTopContentInsets(binding.lottieDiaryLoading)
    }

    override fun getScreenName() = "Log_With_Voice_Main"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the host does not implement the
        // interface.
        callbacks = context as? VoiceRecordCallbacks
    }

    /**
     * Uses the provider's animation when there is a context and it returns one; otherwise falls
     * back to the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            val anim: Animation? = AnimationProvider.getInstance()
                .createAnimation(it, 3, enter)
            if (anim != null) return anim
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        return LogWithVoiceBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    /**
     * On final destroy the view model restarts with true, while onStop uses false.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.restart(true)
    }

    /**
     * The hint job is cancelled before the binding is cleared so it cannot set text on a released
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recordingHintJob?.cancel()
        recordingHintJob = null
        binding = null
    }

    /**
     * Refreshes premium data on every resume, which can update the start button through the
     * premium status observer.
     */
    override fun onResume() {
        super.onResume()
        viewModel.updatePremiumData()
    }

    override fun onStop() {
        super.onStop()
        viewModel.restart(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        binding?.let {
            setupLayoutTransitions(it)
            setupToolbar(it)
            setupFirstTimeTips(it)
            bindClickListeners(it)
        }
        viewModel.setMainViewStatus()
    }

    /**
     * Always returns true, so back is consumed here. While recording it asks before discarding,
     * when not idle it hands off to the host, and when idle it does nothing.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isRecording) {
            showDiscardPrompt()
        } else if (!viewModel.isIdleState()) {
            callbacks?.run()
        }
        return true
    }
}
