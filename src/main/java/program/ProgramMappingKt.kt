/*
 * Helpers for programs and their tasks. The filters pick tasks by duration unit, optionally only
 * those shown on the dashboard card. The has-checks scan tasks or mission items and stop at the
 * first match. The mappers convert a Program to its database record and back, writing dates as ISO
 * strings and reading them with an offset parser.
 */
package program

import app.datetime.formatIsoSecondsLocal
import app.datetime.parseInstantOffset
import com.h2.core.database.records.program.MissionIdsRecord
import com.h2.core.database.records.program.ProgramRecord
import com.h2.program.model.annotation.ProgramStatusType
import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.item.ProgramMissionItem

/**
 * Keeps DAY tasks in list order; with isOnDashboardCard true a task also needs isVisibleOnCard, so
 * a DAY task hidden on the card is dropped there but kept otherwise. Returns a new list, empty for
 * empty input.
 */
fun List<Task>.filterDayTasks(isOnDashboardCard: Boolean = false): List<Task> {
    val result = mutableListOf<Task>()
    if (isOnDashboardCard) {
        forEach { task ->
            if (DurationUnit.DAY == task.durationUnit && task.isVisibleOnCard) {
                result.add(task)
            }
        }
    } else {
        forEach { task ->
            if (DurationUnit.DAY == task.durationUnit) {
                result.add(task)
            }
        }
    }
    return result
}

/**
 * Same rule as filterDayTasks, for WEEK tasks.
 */
fun List<Task>.filterWeekTasks(isOnDashboardCard: Boolean = false): List<Task> {
    val result = mutableListOf<Task>()
    if (isOnDashboardCard) {
        forEach { task ->
            if (DurationUnit.WEEK == task.durationUnit && task.isVisibleOnCard) {
                result.add(task)
            }
        }
    } else {
        forEach { task ->
            if (DurationUnit.WEEK == task.durationUnit) {
                result.add(task)
            }
        }
    }
    return result
}

/**
 * Same rule, for MONTH tasks.
 */
fun List<Task>.filterMonthTasks(isOnDashboardCard: Boolean = false): List<Task> {
    val result = mutableListOf<Task>()
    if (isOnDashboardCard) {
        forEach { task ->
            if (DurationUnit.MONTH == task.durationUnit && task.isVisibleOnCard) {
                result.add(task)
            }
        }
    } else {
        forEach { task ->
            if (DurationUnit.MONTH == task.durationUnit) {
                result.add(task)
            }
        }
    }
    return result
}

/**
 * True as soon as one LogDiaryData task has data model type "steps"; other task kinds are skipped,
 * and an empty list gives false.
 */
fun List<Task>.hasStepsTasks(): Boolean {
    if (!this.isEmpty()) {
        this.forEach { task ->
            if (task is Task.LogDiaryData) {
                if (task.dataType.dataModelType == "steps") {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Like hasStepsTasks, but matches the "diary" data model type.
 */
fun List<Task>.hasDiaryTasks(): Boolean {
    if (!this.isEmpty()) {
        this.forEach { task ->
            if (task is Task.LogDiaryData) {
                if (task.dataType.dataModelType == "diary") {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * True if any of the three item kinds that carry isRecordChanged has it set; every other item kind
 * counts as unchanged, and an empty list gives false.
 */
fun List<ProgramMissionItem>.hasChangedMissionItems(): Boolean {
    if (!this.isEmpty()) {
        this.forEach { item ->
            when (item) {
                is ProgramMissionItem.LogDiaryDataItem -> {
                    if (item.isRecordChanged) {
                        return true
                    }
                }
                is ProgramMissionItem.CustomNoProgressItem -> {
                    if (item.isRecordChanged) {
                        return true
                    }
                }
                is ProgramMissionItem.ViewContentPageItem -> {
                    if (item.isRecordChanged) {
                        return true
                    }
                }
                else -> {}
            }
        }
    }
    return false
}

/**
 * Absent optional dates stay null, the status is written through ProgramStatusType.toString, the
 * duration unit as its value, and lowestSupportedAppVersion goes into the androidVersion field.
 */
fun Program.toProgramRecord(taskIdsByDate: Map<String, List<MissionIds>>): ProgramRecord {
    return ProgramRecord(
        programId = programId,
        createdAt = createdAt.formatIsoSecondsLocal(),
        displayName = displayName,
        durationUnit = durationUnit.value,
        status = ProgramStatusType.toString(status),
        updatedAt = updatedAt?.formatIsoSecondsLocal(),
        durationQuantity = durationQuantity,
        endMessage = endMessage,
        endMessageReadAt = endMessageReadAt?.formatIsoSecondsLocal(),
        androidVersion = lowestSupportedAppVersion,
        taskIdsByDate = taskIdsByDate.toMissionIdsRecordMap(),
        clinicId = clinicId,
        customFeatures = customFeatures
    )
}

/**
 * Keeps every date key and converts each id pair into a record in a new map; an empty map yields
 * an empty one.
 */
fun Map<String, List<MissionIds>>.toMissionIdsRecordMap(): Map<String, List<MissionIdsRecord>> {
    val outputMap = mutableMapOf<String, List<MissionIdsRecord>>()
    forEach {
        outputMap[it.key] = it.value.map { missionId ->
            missionId.toMissionIdsRecord()
        }
    }
    return outputMap
}

fun MissionIds.toMissionIdsRecord(): MissionIdsRecord {
    return MissionIdsRecord(
        taskId,
        recordId
    )
}

fun ProgramRecord.toProgram(): Program? {
    // A record with a non-positive id or an unknown duration unit gives null instead of a Program.
    if (programId <= 0) return null
    val unit = DurationUnit.enumValueOf(this.durationUnit) ?: return null
    val createdAtDate = createdAt.parseInstantOffset()
    // Blank or missing optional dates become null, a missing name or end message becomes an empty
    // string, a missing clinic id becomes -1, and missing custom features become an empty list.
    return Program(
        programId = programId,
        createdAt = createdAtDate,
        displayName = this.displayName ?: "",
        durationUnit = unit,
        durationQuantity = durationQuantity,
        status = ProgramStatusType.valueOf(status),
        updatedAt = updatedAt?.takeIf { it.isNotEmpty() }?.parseInstantOffset(),
        endMessage = endMessage ?: "",
        endMessageReadAt = endMessageReadAt?.takeIf { it.isNotEmpty() }?.parseInstantOffset(),
        lowestSupportedAppVersion = androidVersion,
        clinicId = clinicId ?: -1,
        customFeatures = customFeatures ?: listOf()
    )
}
