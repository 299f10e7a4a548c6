/*
 * Edits three minute values of the medicine alert setting: before meal, after meal and bedtime. It
 * also shows the routine's meal and bed times as rows that lead to the daily routine settings. The
 * setting is read once from ConnectivityUtils when the fragment is built and is changed only in
 * memory. A picker dialog reports a chosen minute, onMinuteSelected stores it, and refreshSettings
 * redraws the rows. Only when the view is destroyed is the edited copy compared with the stored
 * one. If any of the three minutes differs, the copy is flagged, saved and sent.
 */
package medication.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import api.request2.AlertSettingRequest
import app.binding.MealTimesBinding
import app.binding.ReminderMinuteBinding
import app.common.WindowInsetsApplier
import app.dialogs.MinuteDialogs
import app.files3.ConnectivityUtils
import app.format2.TimeFormatter
import app.medication.model.AlertSetting
import app.dialog5.MealTimingMinutePickerDialog
import app.prefs.getSecureStore
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.h2.medication.model.data.MedicineAlertSetting
import com.h2.medication.model.enums.MinuteType
import com.evvezo.android.h2syncapp.R
import medication3.MedicineAlertHandler
import org.koin.android.ext.android.inject
import routine.listener.DailyRoutineListener
import ui.controllers.ReminderMinuteViewController

class MedicineTimeSettingFragment :
    BaseFragment(),
    ReminderMinuteViewController.MinuteListener,
    MealTimingMinutePickerDialog.MinuteSelectListener {
    private var binding: ReminderMinuteBinding? = null
    private var host: DailyRoutineListener? = null
    /**
     * Working copy; picker results are written here, and it is persisted only in onDestroyView.
     */
    private var alertSetting: MedicineAlertSetting = ConnectivityUtils.getMedicineAlertSetting()
    private val syncManager: MedicineAlertHandler by inject()
    /**
     * Holds the open picker so at most one exists at a time; it is reset to null in onDismiss.
     */
    private var bottomSheet: MealTimingMinutePickerDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves host null instead of throwing when the context does not implement
        // DailyRoutineListener; summary row clicks then do nothing.
        host = context as? DailyRoutineListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReminderMinuteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Save and upload the alert setting only when it was edited
        if (hasSettingChanged()) {
            // The flag is set on the copy before saving, so the stored setting carries it.
            alertSetting.isNeedToUpload = true
            ConnectivityUtils.saveMedicineAlertSetting(alertSetting)
            syncManager.updateTakeTime(true)
            AlertSettingRequest(AlertSetting(alertSetting)).start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { WindowInsetsApplier.applyTopContentInsets(it.viewToolbar.appbarLayout) }
        setupToolbar()
        refreshSettings()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the picker from staying open while the fragment is paused; the field itself is
        // cleared in onDismiss, not here.
        bottomSheet?.dismiss()
    }

    override fun onDismiss() {
        bottomSheet = null
    }

    override fun onMinuteChanged(
        minuteType: MinuteType,
        currentMinute: Int,
    ) {
        // Guards against stacked dialogs: a second tap while a picker is open, for example two
        // quick taps on the before-meal value, opens nothing.
        if (bottomSheet == null) {
            bottomSheet = MinuteDialogs.showMinuteDialog(parentFragmentManager, minuteType, currentMinute, this)
        }
    }

    override fun onMinuteSelected(
        minuteType: MinuteType,
        minute: Int,
    ) {
        when (minuteType) {
            MinuteType.BEFORE_MEAL -> alertSetting.beforeMeal = minute
            MinuteType.AFTER_MEAL -> alertSetting.afterMeal = minute
            MinuteType.BEFORE_BED -> alertSetting.bedtime = minute
        }
        // Redraws all three minutes from the updated copy so the new value shows at once.
        refreshSettings()
    }

    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.alert_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { activity?.onBackPressed() }
        }
    }

    private fun refreshSettings() {
        updateSummaryRows()
        binding?.viewMinutes?.let {
            // Binds the first child of viewMinutes as a MealTimesBinding and makes a new
            // controller on every refresh, with this fragment as its MinuteListener, then shows
            // the three current minutes.
            ReminderMinuteViewController.create(MealTimesBinding.bind(it.root.getChildAt(0)), this).setMinutes(
                alertSetting.beforeMeal,
                alertSetting.afterMeal,
                alertSetting.bedtime,
            )
        }
    }

    private fun updateSummaryRows() {
        // Returns without drawing when detached; the rows also stay unchanged if the secure store
        // or its userSettings is null.
        val ctx = context ?: return
        ctx.getSecureStore()?.userSettings?.let { settings ->
            val formatTime: (String) -> String = { TimeFormatter.formatTime(it) }
            val routine = settings.routine

            val mealTimes = arrayOf(
                formatTime(routine.breakfast),
                formatTime(routine.lunch),
                formatTime(routine.dinner),
            )
            // Three formatted times a, b and c become the single string "a / b / c".
            val allMealTimes = mealTimes.joinToString(" / ")

            binding?.layoutMealTime?.let {
                it.textTitle.setText(R.string.edit_medicine_meal_time)
                it.textTime.text = allMealTimes
                // Tapping either summary row opens the daily routine settings through the host
                // instead of editing anything here.
                it.root.setOnClickListener { closeSheet() }
            }

            binding?.layoutBedtime?.let {
                it.textTitle.setText(R.string.period_bedtime)
                it.textTime.text = formatTime(routine.bedtime)
                it.root.setOnClickListener { closeSheet() }
            }
        }
    }

    /**
     * Compares only the three minute fields; any other difference between the stored and edited
     * settings does not count as a change.
     */
    private fun hasSettingChanged() = ConnectivityUtils.getMedicineAlertSetting().let {
        it.afterMeal != alertSetting.afterMeal ||
            it.beforeMeal != alertSetting.beforeMeal ||
            it.bedtime != alertSetting.bedtime
    }

    private fun closeSheet() {
        host?.openDailyRoutineSetting()
    }

    override fun getScreenName(): String = "Medication_Time_Setting"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses AnimationProvider's animation, passing 1 and the enter flag; without a context it
        // falls back to the default transition.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    companion object {
        fun createInstance(): MedicineTimeSettingFragment {
            return MedicineTimeSettingFragment()
        }
    }
}
