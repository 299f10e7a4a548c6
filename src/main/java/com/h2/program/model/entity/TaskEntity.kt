/*
 * Converts a deserialized task payload into one of three Task variants, chosen by its type string,
 * or returns null when required data is missing. Every converter starts with parseBasicInfo, which
 * checks the id, the duration unit and the record dates that all variants share, and then wraps
 * the raw record in a TaskRecord. The log-diary and custom conversions add their own rules for the
 * metric key, the input type, the goal and the input range before building their variant.
 */
package com.h2.program.model.entity

import app.datetime.parseDateDashOrSlash
import app.datetime.toLocalDate2
import app.protocol.ToolboxProgramProtocol
import app.task.calc.TaskUtils
import com.google.gson.annotations.SerializedName
import com.h2.program.model.annotation.DataNeededType
import com.h2.program.model.annotation.GoalOperatorType
import com.h2.program.model.data.CustomActionEntry
import com.h2.program.model.data.FloatRange
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.enum_.ViewContentDataType
import java.time.LocalDate
import java.util.Locale

/**
 * Every field is nullable with a null default, so an absent JSON key stays null, and the
 * converters below decide which fields are required.
 */
data class TaskEntity(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("template_type_id")
    val templateTypeId: Int? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("duration_unit")
    val durationUnit: String? = null,
    @SerializedName("basic_info")
    val basicInfo: TaskBasicInfoEntity? = null,
    @SerializedName("action_info")
    val actionInfo: TaskActionInfoEntity? = null,
    @SerializedName("goal_info")
    val goalInfo: TaskGoalInfoEntity? = null,
    @SerializedName("is_visible_on_card")
    val isVisibleOnCard: Boolean? = null,
    @SerializedName("record")
    val record: TaskRecordEntity? = null
) {
    /**
     * Holds the validated values that all three Task variants share.
     */
    private data class TaskBasicInfo(
        val id: Long,
        val durationUnit: DurationUnit,
        val dateRange: Pair<LocalDate, LocalDate>
    )

    /**
     * Returns null when the id is missing or not positive, when the duration unit is not
     * recognised, or when either record date is null or empty; an id of 0, for example, yields
     * null.
     */
    private fun parseBasicInfo(): TaskBasicInfo? {
        if (id == null || id <= 0) {
            return null
        }

        val durationUnit = DurationUnit.enumValueOf(durationUnit)
        if (durationUnit == null) {
            return null
        }

        if (record?.startDate.isNullOrEmpty() || record?.endDate.isNullOrEmpty()) {
            return null
        }

        /**
         * The non-null assertions cannot fail here, because the check above already returned when
         * the record or either date was missing or empty.
         */
        val dateRange = record!!.startDate!!.parseDateDashOrSlash().toLocalDate2() to
                record!!.endDate!!.parseDateDashOrSlash().toLocalDate2()

        return TaskBasicInfo(id, durationUnit, dateRange)
    }

    fun toTask(): Task? {
        // Lowercasing with an English locale lets "Custom" and "CUSTOM" match the same branch; a
        // null or unknown type gives null.
        return when (type?.lowercase(Locale.ENGLISH)) {
            "view_content_page" -> toViewContentPageTask()
            "log_diary_data" -> {
                // A log-diary task without a recognised data type is rejected before any other
                // parsing is done.
                val dataType = LogDiaryDataType.enumValueOf(basicInfo?.dataType) ?: return null
                toLogDiaryDataTask(dataType)
            }

            "custom" -> {
                toCustomTask()
            }

            else -> null
        }
    }

    fun toViewContentPageTask(): Task.ViewContentPage? {
        val basicInfo = parseBasicInfo() ?: return null

        val record = TaskRecord(record ?: return null)

        // When values are absent, the content becomes empty, the task stays visible on the card
        // and the content type falls back to ARTICLE.
        return Task.ViewContentPage(
            taskId = basicInfo.id,
            taskContent = content ?: "",
            durationUnit = basicInfo.durationUnit,
            dateRange = basicInfo.dateRange,
            isVisibleOnCard = isVisibleOnCard ?: true,
            record = record,
            dataType = ViewContentDataType.enumValueOf(actionInfo?.type) ?: ViewContentDataType.ARTICLE,
            thumbnailResId = TaskUtils.getThumbnailRes(thumbnail),
            thumbnail = thumbnail ?: "",
            linkUrl = actionInfo?.url ?: ""
        )
    }

    fun toLogDiaryDataTask(dataType: LogDiaryDataType): Task.LogDiaryData? {
        val basicInfo = parseBasicInfo() ?: return null

        val metricKey = DataNeededType.valueOf(this.basicInfo?.dataNeeded)
            ?: if (dataType == LogDiaryDataType.CGM) {
                // Only CGM falls back to the raw data-needed value
                this.basicInfo?.dataNeeded ?: ""
            } else {
                // Any type other than CGM whose data-needed value is unrecognised aborts the whole
                // conversion.
                return null
            }

        // Template 1 takes precedence over the progress type: template 1 with "level_indicator"
        // still gives 1, template 2 with "level_indicator" gives 3, and anything else gives 2.
        val inputType = if (templateTypeId != null && templateTypeId == 1) {
            1
        } else if ("level_indicator" == actionInfo?.progressType) {
            3
        } else {
            2
        }

        var defaultGoal : TaskGoal? = null
        // A template-1 task that has no goal info gets a default goal of at least 1 in absolute
        // terms.
        if (goalInfo == null && templateTypeId == 1) {
            defaultGoal = TaskGoal(
                operatorType = ">=",
                comparisonValue = TaskGoal.AbsoluteValue(1f)
            )
        }

        val goal = if (defaultGoal != null) {
            defaultGoal
        } else {
            // The goal is otherwise built from goal info, with a percent flag set when the metric
            // key is listed by getPercentMetricKeys; a null result rejects the task.
            goalInfo?.toTaskGoal(
                inputType,
                TaskUtils.getPercentMetricKeys().contains(metricKey)
            )
        } ?: return null

       val record = TaskRecord(record ?: return null)

       return Task.LogDiaryData(
           taskId = basicInfo.id,
           taskContent = content ?: "",
           durationUnit = basicInfo.durationUnit,
           dateRange = basicInfo.dateRange,
           isVisibleOnCard = isVisibleOnCard ?: true,
           record = record,
           dataType = dataType,
           filter = this.basicInfo?.filter?.toTaskFilter(dataType),
           dataNeededType = metricKey,
           templateType = inputType,
           goal = goal
       )
    }

    fun toCustomTask(): Task.Custom? {
        val basicInfo = parseBasicInfo() ?: return null
        val targetUrl = actionInfo?.url?.takeIf { it.isNotEmpty() } ?: return null
        // An empty operator counts as no operator, which leaves the goal null.
        val goalOperator = GoalOperatorType.valueOf(goalInfo?.operator).takeIf { "" != it }


        // A missing goal value defaults to 0.0.
        val goal = goalOperator?.let {
            TaskGoal(
                it,
                TaskGoal.AbsoluteValue(goalInfo?.value ?: 0.0f)
            )
        }

        // Anything but a confirmation URL needs an input range and a goal
        val isConfirmation = ToolboxProgramProtocol.isConfirmationUrl(actionInfo?.url ?: "")
        // Only confirmation URLs may omit both the input range and the goal.
        if (!isConfirmation && (actionInfo?.inRange == null || goal == null)) {
            return null
        }

        val record = TaskRecord(record ?: return null)
        // isDecimal is true only when the input value equals "decimal", ignoring case, and missing
        // range bounds default to 0, so a confirmation task without a range gets 0 to 0.
        val actionEntry = CustomActionEntry(
            label = actionInfo?.label ?: "",
            additionalLabel = actionInfo?.additionalLabel ?: "",
            unit = actionInfo?.unit ?: "",
            isDecimal = "decimal" == (actionInfo?.inputValue ?: "").lowercase(Locale.ENGLISH),
            restrictRange = FloatRange(
                actionInfo?.inRange?.from ?: 0f,
                actionInfo?.inRange?.to ?: 0f
            )
        )

        // The goal can be null here only when the URL is a confirmation URL.
        return Task.Custom(
            taskId = basicInfo.id,
            taskContent = content ?: "",
            durationUnit = basicInfo.durationUnit,
            dateRange = basicInfo.dateRange,
            isVisibleOnCard = isVisibleOnCard ?: true,
            record = record,
            thumbnailResId = TaskUtils.getThumbnailRes(thumbnail),
            thumbnail = thumbnail ?: "",
            protocolUrl = targetUrl,
            actionEntry = actionEntry,
            goal = goal
        )
    }
}
