/*
 * Turns taps on program mission tasks into navigation: custom tasks open their protocol URL
 * through a DeepLinkRouter, diary tasks open the matching logging screen, and content-page tasks
 * open a web page. A Float reported back through the router for the program host goes to
 * onTaskRecorded with the mission's ids, which is how custom tasks record progress. Handlers log a
 * tap_task analytics event tagged with the task type once past their early checks.
 */
package app.program.task

import app.analytics2.logEvent
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import com.h2.dashboard.activity.CGMActivity
import com.h2.dashboard.activity.ExerciseActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.item.ProgramMissionItem
import app.deeplink2.DeepLinkRouter
import app.diary.builder.DiaryEntryFactory
import app.files3.ActivityIntents.runUnlessSubscribed

/**
 * With a null context every handler returns at once and does nothing. The diary launcher is
 * optional, but the content-page launcher must be supplied.
 */
class ProgramTaskHandler(
    private val context: Context?,
    private val diaryDetailResult: ActivityResultLauncher<Intent>? = null,
    private val viewContentPageResult: ActivityResultLauncher<Intent>,
    private val onTaskRecorded: (MissionIds, Float) -> Unit,
) : ProgramTaskListener {

    /**
     * WEIGHT and BODY_FAT share type id 3, and all three diet types share 6. CGM and STEPS have no
     * entry because handleLogDiary sends them to their own screens before reading this map.
     */
    companion object {

        // Diary type id used to open the diary entry screen for each data type
        private val logDiaryTypeIds = mapOf(
            LogDiaryDataType.NOTE to 8,
            LogDiaryDataType.BLOOD_GLUCOSE to 1,
            LogDiaryDataType.BLOOD_PRESSURE to 2,
            LogDiaryDataType.WEIGHT to 3,
            LogDiaryDataType.BODY_FAT to 3,
            LogDiaryDataType.EXERCISE to 7,
            LogDiaryDataType.DIET to 6,
            LogDiaryDataType.DIET_CALORIES to 6,
            LogDiaryDataType.DIET_NUTRIENTS to 6,
        )
    }

    // Values reported back for the "program" host are recorded against the mission
    private fun createBridge(context: Context, missionIds: MissionIds): DeepLinkRouter =
        DeepLinkRouter(context, object : DeepLinkRouter.ProtocolListener {
            // The router reports every host here. Other hosts, and values that are not Float, are
            // ignored, so an Int 1 would not be recorded.
            override fun <T> onHostValueChanged(hostType: String, value: T) {
                if (hostType == "program" && value is Float) {
                    onTaskRecorded(missionIds, value)
                }
            }
        })

    override fun handleCustomNoProgress(item: ProgramMissionItem.CustomNoProgressItem) {
        context ?: return

        createBridge(context, item.ids).apply {
            // The default value tells the opened page whether the goal is already met: 1f when
            // taskGoalStateType is "achieved", 0f for any other state.
            setExtras(
                bundleOf(
                    "key_custom_default_value" to if ("achieved" == item.taskGoalState.taskGoalStateType) 1f else 0f
                )
            )
        }.handleUrlWithDefaultContext(item.protocolUrl)

        logEvent("tap_task", bundleOf("task_type" to "custom"))
    }

    override fun handleCustomProgress(item: ProgramMissionItem.CustomProgressItem) {
        context ?: return
        // Only goals compared as an absolute value carry an actualValue. Any other comparison kind
        // makes the tap do nothing, not even log.
        val actualValue = (item.taskGoal.comparisonValue as? TaskGoal.AbsoluteValue)?.actualValue ?: return

        createBridge(context, item.ids).apply {
            setExtras(
                bundleOf(
                    "key_custom_action_entry" to item.actionEntry,
                    "key_custom_default_value" to actualValue,
                )
            )
        }.handleUrlWithDefaultContext(item.protocolUrl)

        logEvent("tap_task", bundleOf("task_type" to "custom"))
    }

    override fun handleLogDiary(dataType: LogDiaryDataType, isAbdominalCircumferenceSupported: Boolean) {
        context ?: return
        // This is logged before routing, so the event is sent even when the data type turns out to
        // have no diary id.
        logEvent("tap_task", bundleOf("task_type" to "log_diary_data"))

        when (dataType) {
            LogDiaryDataType.CGM -> CGMActivity.start(context)
            LogDiaryDataType.STEPS -> ExerciseActivity.startExercise(context)
            else -> {
                // Data types absent from logDiaryTypeIds stop here. For example, BLOOD_PRESSURE
                // builds an add-entry model for diary type 2.
                val typeId = logDiaryTypeIds[dataType] ?: return
                val intent = DiaryDetailActivity.createIntent(
                    context = context,
                    diaryInfoModel = DiaryEntryFactory.buildAddModel(
                        diaryItemType = typeId,
                        isAbdominalCircumferenceSupported = isAbdominalCircumferenceSupported,
                    )
                )
                // When a launcher was given, the caller receives the diary screen's result.
                // Otherwise the screen is started plainly and no result comes back.
                diaryDetailResult?.launch(intent) ?: context.startActivity(intent)
            }
        }
    }

    override fun handleViewContentPage(item: ProgramMissionItem.ViewContentPageItem) {
        context ?: return
        // The web page opens only if runUnlessSubscribed runs this block, but the tap below is
        // logged either way.
        runUnlessSubscribed(context) {
            val intent = PartnerWebActivity.createBundleIntent(
                context,
                bundleOf(
                    "extra_link_url" to item.linkUrl,
                    "extra_ids" to item.ids,
                )
            )
            // The mission ids travel in the extras, and the page's result returns through
            // viewContentPageResult.
            viewContentPageResult.launch(intent)
        }
        logEvent("tap_task", bundleOf("task_type" to "view_content_page"))
    }
}
