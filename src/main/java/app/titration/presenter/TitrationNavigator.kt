/*
 * Turns titration card actions into screen launches and analytics events. Every action except
 * refresh needs the activity given at construction, and when that activity is null the action does
 * nothing and logs no event. Diary actions pick an add model when no original diary is given and
 * an edit model built from its record and diary ids otherwise. They then open the diary detail
 * screen and log the tap with an add or edit intent.
 */
package app.titration.presenter

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.dashboard2.Refreshable
import app.diary.builder.DiaryEntryFactory
import app.diary.titration.TitrationPlan
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.medication.model.data.Medicine
import com.h2.titration.activity.TitrationIntroductionActivity
import com.h2.titration.activity.TitrationLogHistoryActivity
import com.h2.titration.activity.TitrationSettingsActivity
import dashboard.holder.BelteTraViewHolder.TitrationActionListener

/**
 * Routes the titration card actions to the diary and titration screens.
 */
class TitrationNavigator(
    private val activity: Activity?,
    private val presenter: Refreshable?,
) : TitrationActionListener {

    override fun onLogDiaryClick(originDiary: Diary?) {
        val context = activity ?: return
        if (originDiary == null) {
            openDiaryDetail(context, DiaryEntryFactory.buildEmptyAddModel())
            logEvent(
                "tap_titration_fbg_row",
                bundleOf("tap_intent" to "add"),
            )
        } else {
            // This row edits through the by-id model, unlike the insulin row's edit model.
            openDiaryDetail(
                context,
                DiaryEntryFactory.buildEditByIdModel(originDiary.recordId, originDiary.diaryId),
            )
            logEvent(
                "tap_titration_fbg_row",
                bundleOf("tap_intent" to "edit"),
            )
        }
    }

    override fun onStopPlanClick() {
        activity?.let {
            TitrationSettingsActivity.startSettings(it)
            logEvent("tap_titration_settings")
        }
    }

    /**
     * This action and the new-plan action are the only ones that log no event.
     */
    override fun onResumePlanClick() {
        activity?.let { TitrationIntroductionActivity.start(it) }
    }

    override fun onDeletePlanClick() {
        activity?.let { act ->
            TitrationLogHistoryActivity.start(act)
            logEvent("tap_titration_view_log_history")
        }
    }

    /**
     * Only refreshes the presenter, so it works without an activity, and a null presenter makes it
     * a no-op.
     */
    override fun onNewPlanClick() {
        presenter?.refresh()
    }

    override fun onEditPlanClick(activePlan: TitrationPlan.ActivePlan, originDiary: Diary?) {
        val context = activity ?: return
        if (originDiary == null) {
            val models = buildInsulinMedicines(activePlan)
            openDiaryDetail(context, DiaryEntryFactory.buildInsulinModel(models))
            logEvent("tap_titration_insulin_row", bundleOf("tap_intent" to "add"))
        } else {
            // The existing entry opens through the edit model with isSwitchToDiaryList set to
            // false.
            openDiaryDetail(
                context,
                DiaryEntryFactory.buildEditModel(
                    isSwitchToDiaryList = false,
                    diaryRecordId = originDiary.recordId,
                    diaryId = originDiary.diaryId,
                ),
            )
            logEvent("tap_titration_insulin_row", bundleOf("tap_intent" to "edit"))
        }
    }

    /**
     * Pre-populates the insulin Log Diary flow with the plan's insulin, its dose
     * set to the recommended dose (or none). Without an insulin the list is empty.
     */
    private fun buildInsulinMedicines(activePlan: TitrationPlan.ActivePlan): List<Medicine.Insulin> {
        val base = activePlan.insulin.medicine ?: return emptyList()
        // copy keeps the plan's insulin and replaces only serving: a recommended dose of 12 gives
        // serving 12.0f, and a null value gives a null serving.
        return listOf(base.copy(serving = activePlan.recommendedDose.value?.toFloat()))
    }

    private fun openDiaryDetail(context: Context, diaryInfoModel: DiaryInfoModel) {
        DiaryDetailActivity.start(context, diaryInfoModel)
    }
}
