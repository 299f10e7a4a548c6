/*
 * Converts between stored program task rows and the in-memory task model, in both directions.
 * Reading goes through toTask, which validates each enum-like field and returns null for any row
 * it cannot map, and hands goal parsing to toTaskGoal. Writing goes through the three per-variant
 * builders at the end, each of which stamps the taskType literal that toTask later matches on.
 * Goals, results, action entries, filters and their per-metric ranges have their own paired
 * converters, mostly field for field. The type strings and template numbers written here are the
 * same ones read back here, so the two directions must change together.
 */
package program

import com.h2.core.database.records.program.CustomActionEntryRecord
import com.h2.core.database.records.program.FloatRangeRecord
import com.h2.core.database.records.program.InRangeRecord
import com.h2.core.database.records.program.ProgramTaskRecord
import com.h2.core.database.records.program.TaskFilterRecord
import com.h2.core.database.records.program.TaskGoalRecord
import com.h2.core.database.records.program.TaskResultRecord
import com.h2.program.model.annotation.DataNeededType
import com.h2.program.model.annotation.GoalDataType
import com.h2.program.model.annotation.GoalOperatorType
import com.h2.program.model.annotation.TaskTemplateType
import com.h2.program.model.data.CustomActionEntry
import com.h2.program.model.data.FloatRange
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskFilter
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.enum_.ViewContentDataType

import app.datetime.formatIsoLocalDate
import app.task.calc.TaskUtils

import java.util.Locale

/**
 * Returns null instead of throwing when the duration unit, the task type or a required sub-field
 * cannot be parsed, so callers must drop or handle null rows. Matching on taskType ignores case:
 * "LOG_DIARY_DATA" and "log_diary_data" reach the same branch, and any other string yields null.
 */
fun ProgramTaskRecord.toTask(): Task? {
    // DurationUnit枚举值验证
    val durationUnit = DurationUnit.enumValueOf(durationUnit) ?: return null

    // Lowercasing with Locale.ENGLISH keeps the result independent of the device's default locale,
    // where rules such as the Turkish dotted i would otherwise change the letters.
    return when (taskType.lowercase(Locale.ENGLISH)) {
        "view_content_page" -> {
            val viewContentDataType = ViewContentDataType.enumValueOf(dataType) ?: return null // 如果枚举值无效则退出
            Task.ViewContentPage(
                durationUnit = durationUnit,
                dataType = viewContentDataType,
                record = this,
            )
        }
        "log_diary_data" -> {
            val logDiaryDataType = LogDiaryDataType.enumValueOf(dataType) ?: return null // 验证数据类型枚举
            // A row whose dataNeeded is missing or unknown is rejected outright.
            val dataNeededType = DataNeededType.valueOf(dataNeeded) ?: return null // 验证数据需求枚举

            // An unrecognised template number falls back to 2, the operator-plus-value form in
            // toTaskGoal, rather than rejecting the row.
            val templateType = TaskTemplateType.valueOf(templateType) ?: 2
            // A diary task must have a goal: a missing goal record, or one toTaskGoal cannot map,
            // drops the whole task. The percent flag is true only when dataNeededType is among
            // TaskUtils' percent metric keys, and only the fallback goal forms use it.
            val mappedGoal =
                this@toTask.goal?.toTaskGoal(templateType, TaskUtils.getPercentMetricKeys().contains(dataNeededType))
                    ?: return null
            Task.LogDiaryData(
                dataType = logDiaryDataType,
                durationUnit = durationUnit,
                dataNeededType = dataNeededType,
                templateType = templateType,
                goal = mappedGoal,
                record = this,
            )
        }
        "custom" -> {
            // 自定义任务
            val goal =
                GoalOperatorType.valueOf(goal?.operator).takeIf { it != "" }
                    ?.let { mappedOperator ->
                        TaskGoal(mappedOperator, TaskGoal.AbsoluteValue(this.goal?.value ?: 0f))
                    }

            // Unlike the diary branch, a custom task is kept even when its goal is null. That
            // happens when the stored operator is absent or maps to an empty string. templateType
            // is not read here, and a mapped operator with no stored value gives an absolute goal
            // of 0.
            Task.Custom(
                durationUnit = durationUnit,
                goal = goal,
                record = this,
            )
        }
        else -> null
    }
}

// 将 TaskGoalRecord 转换为 TaskGoal
fun TaskGoalRecord.toTaskGoal(templateType: Int, isPercentUnit: Boolean): TaskGoal? {

    // The template number decides how much of the stored goal record is used at all.
    when (templateType) {
        1 -> {
            // Template 1 ignores every stored field, so a record holding operator "<" and value 50
            // still reads back as >= 1.
            return TaskGoal(">=", TaskGoal.AbsoluteValue(1f))
        }
        // Template 2 needs an operator that maps to a non-empty string, or the goal is null; a
        // missing value becomes 0 rather than failing.
        2 -> {
            val operator =
            GoalOperatorType.valueOf(operator).takeIf { it != "" } ?: return null

            val goalValue = TaskGoal.AbsoluteValue(value?.toFloat() ?: 0f)
            return TaskGoal(operator, goalValue)
        }
        else -> {
            // Any other template tries three shapes in order. A record with a recognised dataType
            // and a usable operator therefore becomes a data-type goal even if its type says
            // absolute_value or in_range_value.
            val dataType = GoalDataType.valueOf(dataType)
            val operatorType = GoalOperatorType.valueOf(operator).takeIf { it != "" }
            if (dataType != null && operatorType != null) {
                // 根据dataType获取类型
                val goalDataType = TaskGoal.DataType(dataType)
                // 返回完整的TaskGoal对象
                return TaskGoal(operatorType, goalDataType)
            } else if ("absolute_value" == type && operatorType != null) {
                // 如果是绝对值类型，获取值并创建InRangeValue
                val absoluteValue = TaskGoal.InRangeValue(value, isPercentUnit)
                return TaskGoal(operatorType, absoluteValue)
            } else if ("in_range_value" == type && inRange != null) {
                // 如果是范围值类型，获取值并创建InRangeValue
                val value = TaskGoal.InRangeValue(
                    entity = InRangeEntity(inRange!!.from, inRange!!.to),
                    isPercentUnit = isPercentUnit
                )
                // The range form is built with an empty operator string and does not need the
                // record's operator to map at all.
                return TaskGoal("", value)
            }
        }
    }
    // Reached when no fallback shape matches, for example type "in_range_value" with no inRange,
    // or an unknown type with no recognised dataType.
    return null
}

// 将 TaskGoal 转换为 TaskGoalRecord
fun TaskGoal.toTaskGoalRecord(): TaskGoalRecord {
    // The goal is first flattened by toTaskGoalInfoEntity, then its fields are copied into the
    // record; the range, if present, is rebuilt as an InRangeRecord.
    val entity = toTaskGoalInfoEntity()
    return TaskGoalRecord(
        operator = entity.operator,
        type = entity.type,
        value = entity.value,
        inRange = entity.inRange?.let { InRangeRecord(it.from, it.to) },
        dataType = entity.dataType,
    )
}

// 将 TaskResultRecord 转换为 TaskRecord
fun TaskResultRecord?.toTaskRecord(): TaskRecord {
    // A null receiver yields an empty result, so tasks without a stored result still get a
    // TaskRecord: recordId -1, both values 0 and no update time.
    return TaskRecord(
        recordId = this?.recordId ?: -1,
        // 任务实际完成进度或数据值
        recordValue = this?.recordValue ?: 0f,
        targetValue = this?.targetValue ?: 0f,
        updatedAt = this?.updatedAt
    )
}

// 将 TaskRecord 转换为 TaskResultRecord
fun TaskRecord.toTaskResultRecord(): TaskResultRecord {
    // Copies the same four fields back unchanged, so a -1 placeholder id produced by toTaskRecord
    // is written out as -1.
    return TaskResultRecord(
        recordId = this.recordId,
        // 任务实际完成进度或数据值
        recordValue = this.recordValue,
        targetValue = this.targetValue,
        updatedAt = this.updatedAt
    )
}

// 将 CustomActionEntryRecord 转换为 CustomActionEntry
fun CustomActionEntryRecord.toCustomActionEntry(): CustomActionEntry {
    // The restrict range is rebuilt as a new FloatRange from its two bounds rather than passed
    // through.
    return CustomActionEntry(
        label = this.label,
        additionalLabel = this.additionalLabel,
        unit = this.unit,
        isDecimal = this.isDecimal,
        restrictRange = FloatRange(this.restrictRange.from, this.restrictRange.to)
    )
}

// 将 CustomActionEntry 转换为 CustomActionEntryRecord
fun CustomActionEntry.toCustomActionEntryRecord(): CustomActionEntryRecord {
    // Mirror of toCustomActionEntry; when a field is added, both directions need it.
    return CustomActionEntryRecord(
        label = this.label,
        additionalLabel = this.additionalLabel,
        unit = this.unit,
        isDecimal = this.isDecimal,
        restrictRange = FloatRangeRecord(this.restrictRange.from, this.restrictRange.to)
    )
}

// 将 InRangeRecord 转换为 InRangeEntity
private fun InRangeRecord.toInRangeEntity(): InRangeEntity {
    return InRangeEntity(this.from, this.to)
}

// 将 InRangeEntity 转换为 InRangeRecord
private fun InRangeEntity.toInRangeEntityRecord(): InRangeRecord {
    return InRangeRecord(this.from, this.to)
}

// 将 TaskFilterRecord 转换为 TaskFilter
fun TaskFilterRecord.toTaskFilter(dataType: LogDiaryDataType): TaskFilter {
    // Builds the intermediate entity first, converting each of the nine metric ranges on its own
    // so absent ones stay null. The entity then produces the filter for the given diary data type.
    // The entity-building part matches toTaskFilterEntity, so mapping changes must go into both.
    return TaskFilterEntity(
        entryMethod = this.entryMethod,
        periodMatch = this.periodMatch,
        dietaryType = this.dietaryType,
        exerciseType = this.exerciseType,
        inRange = this.inRange?.let { inRangeRecord ->
            TaskFilterEntity.InRangeEntities(
                weight = inRangeRecord.weight?.toInRangeEntity(),
                bodyFat = inRangeRecord.bodyFat?.toInRangeEntity(),
                exerciseDuration = inRangeRecord.exerciseDuration?.toInRangeEntity(),
                calories = inRangeRecord.calories?.toInRangeEntity(),
                carbs = inRangeRecord.carbs?.toInRangeEntity(),
                protein = inRangeRecord.protein?.toInRangeEntity(),
                fat = inRangeRecord.fat?.toInRangeEntity(),
                glucose = inRangeRecord.glucose?.toInRangeEntity(),
                dailySteps = inRangeRecord.dailySteps?.toInRangeEntity()
            )
        }
    ).toTaskFilter(dataType)
}

// 将 TaskFilterRecord 转换为 TaskFilterEntity
fun TaskFilterRecord.toTaskFilterEntity(): TaskFilterEntity {
    // The same mapping as toTaskFilter without the final step, for callers that need the entity
    // itself.
    return TaskFilterEntity(
        entryMethod = this.entryMethod,
        periodMatch = this.periodMatch,
        dietaryType = this.dietaryType,
        exerciseType = this.exerciseType,
        inRange = this.inRange?.let { inRangeRecord ->
            TaskFilterEntity.InRangeEntities(
                weight = inRangeRecord.weight?.toInRangeEntity(),
                bodyFat = inRangeRecord.bodyFat?.toInRangeEntity(),
                exerciseDuration = inRangeRecord.exerciseDuration?.toInRangeEntity(),
                calories = inRangeRecord.calories?.toInRangeEntity(),
                carbs = inRangeRecord.carbs?.toInRangeEntity(),
                protein = inRangeRecord.protein?.toInRangeEntity(),
                fat = inRangeRecord.fat?.toInRangeEntity(),
                glucose = inRangeRecord.glucose?.toInRangeEntity(),
                dailySteps = inRangeRecord.dailySteps?.toInRangeEntity()
            )
        }
    )
}

// 将 TaskFilter 转换为 TaskFilterRecord
fun TaskFilter.toTaskFilterRecord(): TaskFilterRecord {
    // Goes through the filter's own entity form so each range can use the private InRangeEntity
    // helper. A null inRange in the entity leaves the record's inRange null.
    val filterRecord = this.toTaskFilterEntity()
    return TaskFilterRecord(
        entryMethod = filterRecord.entryMethod,
        periodMatch = filterRecord.periodMatch,
        dietaryType = filterRecord.dietaryType,
        exerciseType = filterRecord.exerciseType,
        inRange = filterRecord.inRange?.let { inRangeEntities ->
            TaskFilterRecord.InRangeEntitiesRecord(
                weight = inRangeEntities.weight?.toInRangeEntityRecord(),
                bodyFat = inRangeEntities.bodyFat?.toInRangeEntityRecord(),
                exerciseDuration = inRangeEntities.exerciseDuration?.toInRangeEntityRecord(),
                calories = inRangeEntities.calories?.toInRangeEntityRecord(),
                carbs = inRangeEntities.carbs?.toInRangeEntityRecord(),
                protein = inRangeEntities.protein?.toInRangeEntityRecord(),
                fat = inRangeEntities.fat?.toInRangeEntityRecord(),
                glucose = inRangeEntities.glucose?.toInRangeEntityRecord(),
                dailySteps = inRangeEntities.dailySteps?.toInRangeEntityRecord()
            )
        }
    )
}

// 将 Task.Custom 转换为 ProgramTaskRecord
fun Task.Custom.toCustomProgramTaskRecord(programId: Long): ProgramTaskRecord {
    // Leaves id null and sets isNeedToUpload to true, as do all three row builders here. The
    // "custom" literal must equal the matching branch in toTask or the row will not read back.
    // templateType is 2 when a goal exists and 1 otherwise, though toTask does not read it for
    // custom rows.
    return ProgramTaskRecord(
        id = null,
        programId = programId,   // 从参数传入
        taskId = this.taskId,
        taskRecordId = this.record.recordId,
        taskType = "custom",
        content = this.taskContent,
        durationUnit = this.durationUnit.value,
        startDate = this.dateRange.first.formatIsoLocalDate(),
        endDate = this.dateRange.second.formatIsoLocalDate(),
        dataType = null,
        filter = null,
        dataNeeded = null,
        templateType = if(this.goal!= null) { 2 } else { 1 },
        goal = this.goal?.toTaskGoalRecord(),
        thumbnailResId = this.thumbnailResId,
        thumbnail = this.thumbnail,
        actionUrl = this.protocolUrl,
        actionEntry = this.actionEntry.toCustomActionEntryRecord(),
        isVisibleOnCard = this.isVisibleOnCard,
        taskRecord = this.record.toTaskResultRecord(),
        // 默认值
        isNeedToUpload = true
    )
}

// 将 Task.LogDiaryData 转换为 ProgramTaskRecord
fun Task.LogDiaryData.toLogDiaryProgramTaskRecord(programId: Long): ProgramTaskRecord {
    // Keeps the task's own templateType so toTaskGoal reads the goal back in the same form; a task
    // with template 1 always reloads with the >= 1 goal, whatever goal it held. The thumbnail
    // string is the data type's value, and the custom-only action fields are null.
    return ProgramTaskRecord(
        id = null,
        programId = programId,   // 从参数传入
        taskId = this.taskId,
        taskRecordId = this.record.recordId,
        taskType = "log_diary_data",
        content = this.taskContent,
        durationUnit = this.durationUnit.value,
        startDate = this.dateRange.first.formatIsoLocalDate(),
        endDate = this.dateRange.second.formatIsoLocalDate(),
        dataType = this.dataType.value,
        filter = this.filter?.toTaskFilterRecord(),
        dataNeeded = this.dataNeededType,
        templateType = this.templateType,
        goal = this.goal.toTaskGoalRecord(),
        thumbnailResId = this.dataType.thumbnailResId,
        thumbnail = this.dataType.value,
        actionUrl = null,
        actionEntry = null,
        isVisibleOnCard = this.isVisibleOnCard,
        taskRecord = this.record.toTaskResultRecord(),
        // 默认值
        isNeedToUpload = true
    )
}

// 将 Task.ViewContentPage 转换为 ProgramTaskRecord
fun Task.ViewContentPage.toViewContentProgramTaskRecord(programId: Long): ProgramTaskRecord {
    // Content pages are always written as template 1 with no goal, filter or data need, and their
    // link is stored in actionUrl.
    return ProgramTaskRecord(
        id = null,
        programId = programId,   // 从参数传入
        taskId = this.taskId,
        taskRecordId = this.record.recordId,
        taskType = "view_content_page",
        content = this.taskContent,
        durationUnit = this.durationUnit.value,
        startDate = this.dateRange.first.formatIsoLocalDate(),
        endDate = this.dateRange.second.formatIsoLocalDate(),
        dataType = this.dataType.value,
        filter = null,
        dataNeeded = null,
        templateType = 1,
        goal = null,
        thumbnailResId = this.thumbnailResId,
        thumbnail = this.thumbnail,
        actionUrl = this.linkUrl,
        actionEntry = null,
        isVisibleOnCard = this.isVisibleOnCard,
        taskRecord = this.record.toTaskResultRecord(),
        // 默认值
        isNeedToUpload = true
    )
}
