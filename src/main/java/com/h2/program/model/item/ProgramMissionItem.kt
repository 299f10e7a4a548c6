/*
 * Builds the rows of a program's mission list as one sealed hierarchy. Each subclass fixes its own
 * itemType and order through the base constructor and shares mission ids, text, duration unit,
 * enabled state and record-changed state. The view-content row and both custom rows hold a
 * reassignable taskGoalState and resolve a thumbnail icon through getTaskIconResId. The two title
 * rows pass default MissionIds, empty text, enabled true and record-changed false.
 */
package com.h2.program.model.item

import androidx.annotation.DrawableRes
import app.task.calc.TaskUtils
import com.evvezo.android.h2syncapp.R
import com.h2.program.model.data.CustomActionEntry
import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskGoalState
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.enum_.ViewContentDataType
import java.time.LocalDate
import kotlin.Pair

/**
 * Picks a task icon in this order. A non-empty thumbnail name wins and is mapped by TaskUtils.
 * Otherwise the caller's placeholder is used, unless it is 0, which Android never assigns to a
 * resource, and then the general thumbnail icon is returned.
 */
@DrawableRes
internal fun getTaskIconResId(thumbnail: String, @DrawableRes placeholderRes: Int): Int {
    return if (thumbnail.isNotEmpty()) {
        TaskUtils.getThumbnailRes(thumbnail)
    } else {
        val errorRes = R.drawable.icon_task_thumbnail_general
        if (placeholderRes != 0) placeholderRes
        else errorRes
    }
}

/**
 * isRecordChanged is an open var that subclasses override with a var, so it can be reassigned on
 * an existing row. itemType and order are plain vals that are set only through each subclass's
 * super call.
 */
sealed class ProgramMissionItem(
    val itemType: Int,
    open val ids: MissionIds,
    open val taskContent: String,
    open val durationUnit: DurationUnit,
    open val isEnabled: Boolean,
    open var isRecordChanged: Boolean,
    val order: Int
) {
    /**
     * This row is always enabled because isEnabled is passed as true rather than taken as a
     * parameter. A non-empty thumbnail takes precedence over thumbnailResId when its icon is
     * resolved.
     */
    data class ViewContentPageItem(
        override val ids: MissionIds,
        override val taskContent: String,
        override val durationUnit: DurationUnit,
        override var isRecordChanged: Boolean,
        val dataType: ViewContentDataType,
        val linkUrl: String,
        var taskGoalState: TaskGoalState,
        @DrawableRes private val thumbnailResId: Int,
        private val thumbnail: String
    ) : ProgramMissionItem(
        itemType = 20,
        ids = ids,
        taskContent = taskContent,
        durationUnit = durationUnit,
        isEnabled = true,
        isRecordChanged = isRecordChanged,
        order = 1
    ) {
        @DrawableRes
        fun getThumbnailIconResId(): Int {
            return getTaskIconResId(thumbnail, thumbnailResId)
        }
    }

    /**
     * Unlike the other content rows, it keeps taskGoalState as a val, so a new state needs copy().
     * It is the only row with itemType 10 and order 2.
     */
    data class LogDiaryDataItem(
        override val ids: MissionIds,
        override val taskContent: String,
        override val durationUnit: DurationUnit,
        override val isEnabled: Boolean,
        override var isRecordChanged: Boolean,
        val dataType: LogDiaryDataType,
        val dataNeededType: String,
        val userPreferenceUnit: String,
        val taskTemplateType: Int,
        val taskGoal: TaskGoal,
        val taskGoalState: TaskGoalState,
        val isAbdominalCircumferenceSupported: Boolean
    ) : ProgramMissionItem(
        itemType = 10,
        ids = ids,
        taskContent = taskContent,
        durationUnit = durationUnit,
        isEnabled = isEnabled,
        isRecordChanged = isRecordChanged,
        order = 2
    )

    /**
     * Carries a goal, an action entry and a protocol URL that defaults to the empty string. Its
     * icon follows the same thumbnail-then-placeholder rule as the other thumbnail rows.
     */
    data class CustomProgressItem(
        override val ids: MissionIds,
        override val taskContent: String,
        override val durationUnit: DurationUnit,
        override val isEnabled: Boolean,
        override var isRecordChanged: Boolean,
        val protocolUrl: String = "",
        val actionEntry: CustomActionEntry,
        val taskGoal: TaskGoal,
        var taskGoalState: TaskGoalState,
        @DrawableRes private val thumbnailResId: Int,
        private val thumbnail: String
    ) : ProgramMissionItem(
        itemType = 31,
        ids = ids,
        taskContent = taskContent,
        durationUnit = durationUnit,
        isEnabled = isEnabled,
        isRecordChanged = isRecordChanged,
        order = 4
    ) {
        @DrawableRes
        fun getThumbnailIconResId(): Int {
            return getTaskIconResId(thumbnail, thumbnailResId)
        }
    }

    /**
     * Mirrors CustomProgressItem without the goal and action entry, and uses itemType 30 and order
     * 3 instead of 31 and 4.
     */
    data class CustomNoProgressItem(
        override val ids: MissionIds,
        override val taskContent: String,
        override val durationUnit: DurationUnit,
        override val isEnabled: Boolean,
        override var isRecordChanged: Boolean,
        val protocolUrl: String = "",
        var taskGoalState: TaskGoalState,
        @DrawableRes private val thumbnailResId: Int,
        private val thumbnail: String
    ) : ProgramMissionItem(
        itemType = 30,
        ids = ids,
        taskContent = taskContent,
        durationUnit = durationUnit,
        isEnabled = isEnabled,
        isRecordChanged = isRecordChanged,
        order = 3
    ) {
        /**
         * Derives a row from a custom task. The ids pair the task id with its record's id. The
         * goal state is "achieved" for any record value above 0f and "empty" otherwise, so 0.5f
         * gives achieved while 0f or a negative value gives empty.
         */
        constructor(
            customTask: Task.Custom,
            isEnabled: Boolean,
            isRecordChanged: Boolean
        ) : this(
            ids = MissionIds(customTask.taskId, customTask.record.recordId),
            taskContent = customTask.taskContent,
            durationUnit = customTask.durationUnit,
            isEnabled = isEnabled,
            isRecordChanged = isRecordChanged,
            protocolUrl = customTask.protocolUrl,
            taskGoalState = TaskGoalState(
                if (customTask.record.recordValue > 0f) "achieved" else "empty"
            ),
            thumbnailResId = customTask.thumbnailResId,
            thumbnail = customTask.thumbnail
        )

        @DrawableRes
        fun getThumbnailIconResId(): Int {
            return getTaskIconResId(thumbnail, thumbnailResId)
        }
    }

    /**
     * Section heading that carries a date range. It shares itemType 0 and order 0 with
     * CardSectionTitleItem, so the two rows differ only by class and fields.
     */
    data class DetailSectionTitleItem(
        override val durationUnit: DurationUnit,
        val dateRange: Pair<LocalDate, LocalDate>
    ) : ProgramMissionItem(
        itemType = 0,
        ids = MissionIds(),
        taskContent = "",
        durationUnit = durationUnit,
        isEnabled = true,
        isRecordChanged = false,
        order = 0
    )

    /**
     * dateRangeIndex is -1 when the caller passes no index.
     */
    data class CardSectionTitleItem(
        override val durationUnit: DurationUnit,
        val dateRangeIndex: Int = -1
    ) : ProgramMissionItem(
        itemType = 0,
        ids = MissionIds(),
        taskContent = "",
        durationUnit = durationUnit,
        isEnabled = true,
        isRecordChanged = false,
        order = 0
    )

}
