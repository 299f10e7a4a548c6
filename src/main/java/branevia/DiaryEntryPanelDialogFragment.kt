/*
 * Shows a full-screen, bottom-anchored panel of diary entry shortcuts. Each tap is sent to an
 * activity, a popup menu or a listener callback, and is logged. Dependencies come only through
 * newInstance into lateinit fields, so onViewCreated dismisses at once when they are missing. In a
 * coroutine, setView looks up a guide record to pick the suggestion text, wires the shortcut
 * clicks, then shows either the food AI tooltip or a promoted view. panelState comes from the
 * arguments and can be changed by promotion; it is passed on to the diary entry builder and the
 * food AI request. Most taps that leave the panel go through closePanel.
 */
package branevia

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.binding.DiaryEntryPanelBinding
import app.di3.AppServices
import app.diary.builder.DiaryEntryFactory
import app.diary.usecase.DiaryEntryFlow
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.ext.hideWithTransition
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.labdata.view.LabTestPage
import com.h2.labdata.view.activity.LabTestActivity
import com.h2.models.diary.annotations.DiaryItemType
import com.h2.sync.activity.SyncActivity
import com.h2.voice.view.activity.VoiceRecordActivity
import com.evvezo.android.h2syncapp.R
import diary.listener.PromotedViewHelper
import diary.listener.PromotedViewHelper.ViewType
import kotlinx.coroutines.launch
import preferences.settingsPreferences
import ui.errordialogs.ErrorDialogs

class DiaryEntryPanelDialogFragment : DialogFragment() {
    /**
     * Host callbacks. closePanel calls onDismissed after dismiss(), and onFoodAiRequested receives
     * a bundle holding the food recognition flag.
     */
    interface PanelListener {
        fun onDismissed()
        fun onGuideClicked()
        fun onFoodAiRequested(arguments: Bundle)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Methods reach it through binding?. so
     * that callbacks arriving after the view is gone do nothing.
     */
    private var binding: DiaryEntryPanelBinding? = null
    /**
     * Assigned only by newInstance and never stored in arguments, so an instance built any other
     * way leaves it uninitialized. That is why isInitialized is checked here and in
     * hasSubscription and hasLabAccess.
     */
    private lateinit var mainDataContainer: AppServices
    private lateinit var listener: PanelListener
    private var promotionProvider: PromotedViewHelper? = null
    /**
     * Starts as Default. readArguments can set Beginner or FoodRecognition, and getAnchorView can
     * later overwrite it with FoodRecognition or CopyDietDiary, which changes what later shortcut
     * taps pass on.
     */
    private var panelState: DiaryEntryFlow = DiaryEntryFlow.Default

    companion object {
        fun newInstance(
            mainDataContainer: AppServices,
            listener: PanelListener
        ): DiaryEntryPanelDialogFragment =
            DiaryEntryPanelDialogFragment().apply {
                this.mainDataContainer = mainDataContainer
                this.listener = listener
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; the dialog fragment adds the returned view itself.
        binding = DiaryEntryPanelBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without both injected fields, no later step can run, so the dialog closes before
        // touching the window or views. onDismissed is not called on this path.
        if (!::mainDataContainer.isInitialized || !::listener.isInitialized) {
            dismiss()
            return
        }
        readArguments()
        // Transparent, bottom-gravity, full-size window. The area above the panel stays visible,
        // and viewTopSpace turns taps there into a close.
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = MATCH_PARENT
            params.height = MATCH_PARENT
            window.attributes = params
        }
        // Built after the guard because every dependency is read from mainDataContainer.
        promotionProvider =
            PromotedViewHelper(
                PromotedViewHelper.Dependencies(
                    remoteConfig = mainDataContainer.remoteConfig,
                    localizationContent = mainDataContainer.deviceSnapshot,
                    upgradePromotionPreferences = mainDataContainer.subscriptionClient,
                    diaryLocalRepository = mainDataContainer.diaryLocalRepository,
                    obraLixRepository = mainDataContainer.notificationCenter
                )
            )
        binding?.let { setView(it) }
    }

    /**
     * Cancelling by back press or an outside touch also goes through closePanel, so the listener
     * hears about it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        closePanel()
    }

    /**
     * resetViews needs the binding, so it runs before the binding is cleared.
     */
    override fun onDestroyView() {
        resetViews()
        super.onDestroyView()
        binding = null
    }

    /**
     * Missing keys read as false and leave the state at Default. If both flags are true, the
     * beginner flag is checked first and wins.
     */
    private fun readArguments() {
        val args = arguments ?: return
        when {
            args.getBoolean("argument_is_from_beginner") ->
                panelState = DiaryEntryFlow.Beginner
            args.getBoolean("ARGUMENT_IS_FROM_FOOD_AI_MODAL_WINDOW") ->
                panelState = DiaryEntryFlow.FoodRecognition
        }
    }

    private fun setView(panelBinding: DiaryEntryPanelBinding) {
        // Runs in a coroutine because the guide lookup and the promotion lookup suspend. The click
        // listeners are wired only after setRecordSuggestionView returns.
        lifecycleScope.launch {
            setRecordSuggestionView()

            // Keys 13, 15, 17 and 18 have their own branches in handleShortcut. Any other key,
            // such as 1 for blood glucose, falls through to the diary detail screen.
            panelBinding.viewItemBloodGlucose.setOnClickListener {
                handleShortcut(1)
            }
            panelBinding.viewItemBloodPressure.setOnClickListener {
                handleShortcut(2)
            }
            panelBinding.viewItemBodyWeight.setOnClickListener {
                handleShortcut(3)
            }
            panelBinding.viewItemMedication.setOnClickListener {
                handleShortcut(5)
            }
            panelBinding.viewItemDiet.setOnClickListener {
                handleShortcut(6)
            }
            panelBinding.viewItemExercise.setOnClickListener {
                handleShortcut(7)
            }
            panelBinding.viewItemSyncDevice.setOnClickListener {
                handleShortcut(13)
            }
            panelBinding.viewItemLab.setOnClickListener {
                handleShortcut(15)
            }
            panelBinding.viewItemFoodAiCamera.setOnClickListener {
                // 进入AI拍照饮食记录
                handleShortcut(17)
            }

            // Gated by the voice flag in remote config. When it is off, a deactivated dialog
            // appears and the panel stays open.
            panelBinding.viewItemVoiceDiary.setOnClickListener {
                if (hasSubscription()) {
                    handleShortcut(18)
                } else {
                    context?.let { c -> ErrorDialogs.showShortcutDeactivatedDialog(c) }
                }
            }
            // The food AI tooltip replaces the promoted view only when the panel was opened from
            // the food AI modal.
            if (panelState is DiaryEntryFlow.FoodRecognition) {
                showFoodAiTooltip()
            } else {
                showPromotedView()
            }
            panelBinding.viewTopSpace.setOnClickListener {
                resetViews()
                closePanel()
            }
        }
    }

    private fun showLabReportMenu(anchorView: View) {
        val context = requireContext()
        val popupMenu = PopupMenu(context, anchorView).apply {
            menuInflater.inflate(R.menu.popup_lab_report_create_new, menu)
            setOnMenuItemClickListener { onLabReportMenuItemClick(context, this@DiaryEntryPanelDialogFragment, it) }
            setForceShowIcon(true)
        }
        popupMenu.show()
    }

    /**
     * No local guide record gives the "new" variant: arrow shown, week count hidden, 3 text lines,
     * and "diary_entry_guide_new" as the tracked item. Otherwise the arrow is hidden, the week
     * count shown, the text capped at 2 lines, and "diary_entry_guide_return" is logged.
     */
    private suspend fun setRecordSuggestionView() {
        val guide = mainDataContainer.notificationCenter.getLocalObraLix()
        val (guideName, showArrow, showMaxLines) =
            if (guide == null) {
                Triple(
                    "diary_entry_guide_new",
                    true,
                    3
                )
            } else {
                Triple(
                    "diary_entry_guide_return",
                    false,
                    2
                )
            }
        binding?.let {
            it.imageSuggestionArrow?.let { v ->
                if (showArrow) {
                    v.showWithTransition()
                } else {
                    v.hideWithTransition()
                }
            }
            it.textWeekCount?.let { v ->
                if (showArrow) {
                    v.hideWithTransition()
                } else {
                    v.showWithTransition()
                }
            }
            it.textSuggestion?.let { v ->
                val text = if (showArrow) {
                    R.string.panel_diary_guide_new
                } else {
                    R.string.panel_diary_guide_return
                }
                v.setText(text)
            }
            it.textSuggestion?.maxLines = showMaxLines
            // The guide tap notifies the host before the panel closes and the tap is tracked.
            it.layoutRecordSuggestion?.setOnSingleTapListener { v ->
                listener.onGuideClicked()
                closePanel()
                trackPanelTap("guide", guideName)
            }
        }
    }

    private fun showFoodAiTooltip() {
        // If the fragment is not resumed, nothing is shown and the shown-preference is left unset.
        if (!isResumed) {
            return
        }
        resetViews()
        binding?.let {
            // show EnableFoodAICamera Guide
            it.viewDiaryEntryTooltip
                .setMessage(
                    R.string.food_ai_advanced_shortcut_tooltip_after_promo
                ).anchorTo(it.viewItemFoodAiCamera)
                .show()
        }
        // Recorded only after the tooltip has been requested.
        context?.settingsPreferences()?.isShownLlmFoodAiPromoted = true
    }

    private suspend fun showPromotedView() {
        if (!isResumed) {
            return
        }
        // Returns quietly when no promotion type applies. Note that resetViews below runs before
        // the anchor check, so an existing overlay is cleared even if no anchor is found.
        val helper = promotionProvider ?: return
        val type = helper.findViewType() ?: return
        val config = helper.prepareViewConfig(type)
        resetViews()
        binding?.let {
            it.viewDiaryEntryPromoted?.let { view ->
                val anchor = getAnchorView(type) ?: return
                view.bind(config)
                view.anchorTo(anchor)
                view.show()
            }
        }
    }

    /**
     * False when the container was never injected; otherwise it mirrors the voice flag in remote
     * config.
     */
    private fun hasSubscription(): Boolean =
        if (::mainDataContainer.isInitialized) mainDataContainer.remoteConfig.isLogWithVoiceEnabled else false

    private fun hasLabAccess(): Boolean =
        if (::mainDataContainer.isInitialized) mainDataContainer.deviceSnapshot.isAvailable else false

    /**
     * Overlays are cleared first so a tooltip does not outlive the tap. Every branch except 15
     * falls through to closePanel at the end.
     */
    private fun handleShortcut(key: Int) {
        resetViews()
        when (key) {
            13 -> {
                activity?.let { a ->
                    a.startActivity(SyncActivity.createIntent(a, 5006))
                    a.overridePendingTransition(R.anim.slide_in_bottom, R.anim.disappear)
                }
                trackPanelTap("shortcut", "sync meter")
            }
            // Returns early so the panel stays open while the popup menu is shown. Without lab
            // access, it opens the report screen directly and closes itself.
            15 -> {
                binding?.run {
                    if (hasLabAccess()) {
                        showLabReportMenu(viewItemLab)
                    } else {
                        activity?.let { a ->
                            LabTestActivity.start(a, LabTestPage.CreateReport, true)
                            a.overridePendingTransition(R.anim.slide_in_bottom, R.anim.disappear)
                        }
                        closePanel()
                    }
                    trackPanelTap("shortcut", "lab_results")
                }
                return
            }
            18 -> {
                context?.let { VoiceRecordActivity.start(it) }
                trackPanelTap("shortcut", "log_with_voice")
            }
            17 -> {
                // The flag is true when panelState is FoodRecognition, either from the arguments
                // or from a FoodAI promotion chosen in getAnchorView.
                listener.onFoodAiRequested(
                    bundleOf(
                        "ARGUMENT_IS_FROM_FOOD_AI_MODAL_WINDOW" to panelState.isFoodRecognition
                    )
                )
                trackPanelTap("shortcut", "food_ai")
            }
            else -> {
                context?.let {
                    // The builder receives the raw key and the current panelState. The tracked
                    // item name is derived from the same key.
                    DiaryDetailActivity.start(
                        it,
                        DiaryEntryFactory.buildAddModel(
                            key,
                            panelState,
                            isAbdominalCircumferenceSupported = mainDataContainer.deviceSnapshot.isReadOnly
                        )
                    )
                }
                trackPanelTap("diary_item", DiaryItemType.toFirebaseParameterValue(key))
            }
        }
        closePanel()
    }

    /**
     * Order: clear overlays while the views still exist, dismiss the dialog, then notify the host.
     */
    private fun closePanel() {
        resetViews()
        dismiss()
        listener.onDismissed()
    }

    private fun resetViews() {
        binding?.let {
            // The promoted view is dismissed relative to the panel layout it was placed in.
            it.viewDiaryEntryTooltip.reset()
            it.viewDiaryEntryPromoted.dismiss(it.layoutDiaryEntryPanel)
        }
    }

    /**
     * Returns null only when the view is gone. LabResults and LabReportOcr share the lab item, and
     * the FoodAI and CopyDietDiary cases also switch panelState.
     */
    private fun getAnchorView(type: ViewType): View? {
        val binding = this.binding ?: return null
        return when (type) {
            is ViewType.FoodAI -> {
                panelState = DiaryEntryFlow.FoodRecognition
                binding.viewItemFoodAiCamera
            }
            is ViewType.Shortcut -> {
                binding.layoutShortcutScope
            }
            is ViewType.ObraLix -> {
                binding.cardViewRecordSuggestion
            }
            is ViewType.LabResults -> {
                binding.viewItemLab
            }
            is ViewType.LabReportOcr -> {
                binding.viewItemLab
            }
            is ViewType.CopyDietDiary -> {
                panelState = DiaryEntryFlow.CopyDietDiary
                binding.viewItemDiet
            }
            is ViewType.VoiceDiary -> {
                binding.viewItemVoiceDiary
            }
        }
    }

    /**
     * Every panel tap is logged under one event name, with the group and item as parameters.
     */
    private fun trackPanelTap(
        groupsParamsValue: String,
        itemParamsValue: String
    ) {
        "tap_on_panel".logEventWithParams(
            bundleOf(
                "panel_groups" to groupsParamsValue,
                "panel_item" to itemParamsValue
            )
        )
    }

    /**
     * Each lab menu option opens the lab test screen on a different page, logs which path was
     * taken, and closes the panel. Unknown ids also close it. The handler returns true in all
     * cases, so every click counts as handled.
     */
    private fun onLabReportMenuItemClick(
        context: Context,
        fragment: DiaryEntryPanelDialogFragment,
        item: MenuItem
    ): Boolean =
        when (item.itemId) {
            R.id.report_edit_manually -> {
                LabTestActivity.start(context, LabTestPage.CreateReport, true)
                "tap_lab_report_manual".logEvent()
                fragment.closePanel()
                true
            }
            R.id.report_edit_ocr_camera -> {
                LabTestActivity.start(context, LabTestPage.CreateReportTakePicture, true)
                "tap_lab_report_ocr".logEventWithParams(bundleOf("photo_source" to "camera"))
                fragment.closePanel()
                true
            }
            R.id.report_edit_ocr_gallery -> {
                LabTestActivity.start(context, LabTestPage.CreateReportGallery, true)
                "tap_lab_report_ocr".logEventWithParams(bundleOf("photo_source" to "photo_library"))
                fragment.closePanel()
                true
            }
            else -> {
                fragment.closePanel()
                true
            }
        }
}
