/*
 * Works out which encouragement modal to show for a program, if any. It tries First, Monthly,
 * Weekly and Daily in that order and returns the first one that qualifies. Per-program completion
 * times are loaded once from account preferences and shared by every attempt. An attempt is
 * skipped when its modal was already completed inside its date range. Otherwise its task predicate
 * runs, and on success the completion is stamped and written back before the modal is returned.
 * Task predicates keep only enabled, non-section-title items of one duration unit and judge each
 * one through a task goal style config.
 */
package app.goal

import app.common2.UseCase
import app.datetime.contains
import com.h2.models.program.EncourageModal
import com.h2.models.program.EncourageModalCompleteTime
import com.h2.program.model.data.ProgramDurationInfo
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskGoalState
import com.h2.program.model.data.TaskGoalStyleConfig
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.item.ProgramMissionItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import preferences.AccountPreferences
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class EncourageModalUseCase(
    private val accountPreferences: AccountPreferences,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<
        EncourageModalUseCase.Params,
        EncourageModal?>(dispatcher) {

    /**
     * The default for today is evaluated when Params is constructed, so callers wanting a fixed
     * date must pass it explicitly.
     */
    data class Params(
        val today: LocalDate = LocalDate.now(),
        val programId: Long,
        val programDateRange: Pair<LocalDate, LocalDate>,
        val programDurationInfo: ProgramDurationInfo,
        val missionItems: List<ProgramMissionItem>,
    )

    override suspend fun execute(params: Params): EncourageModal? {
        /**
         * With nothing stored for this program, a fresh completion-time object is used and saved
         * only if some modal qualifies.
         */
        val modalCompleteTime =
            accountPreferences.getEncourageModalCompleteTime(params.programId)
                ?: EncourageModalCompleteTime()

        /**
         * The First modal is scoped to the whole program date range, while the later three use the
         * current duration range, which may be null.
         */
        tryShowModal(
            completeTime = modalCompleteTime,
            programId = params.programId,
            modalType = EncourageModal.First,
            dateRange = params.programDateRange
        ) { this.isWithinFirstWindow(params) }
            ?.let { modal -> return modal }

        tryShowModal(
            completeTime = modalCompleteTime,
            programId = params.programId,
            modalType = EncourageModal.Monthly,
            dateRange = params.programDurationInfo.getCurrentDateRange()
        ) { this.hasEnoughMonthTasks(params.missionItems) }
            ?.let { modal -> return modal }

        tryShowModal(
            completeTime = modalCompleteTime,
            programId = params.programId,
            modalType = EncourageModal.Weekly,
            dateRange = params.programDurationInfo.getCurrentDateRange()
        ) { this.hasEnoughWeekTasks(params.missionItems) }
            ?.let { modal -> return modal }

        tryShowModal(
            completeTime = modalCompleteTime,
            programId = params.programId,
            modalType = EncourageModal.Daily,
            dateRange = params.programDurationInfo.getCurrentDateRange()
        ) { this.hasEnoughDayTasks(params.missionItems) }
            ?.let { modal -> return modal }

        /**
         * Reached when every modal was either already completed in its range or failed its task
         * check.
         */
        return null
    }

    private fun isWithinFirstWindow(
        params: Params
    ): Boolean {
        // This holds only for today in the first three days starting at the program end date. For
        // example, an end date of June 10 gives June 10, 11 and 12.
        if (params.today.isAfter(
                params.programDateRange.second.minusDays(1)
            ) && params.today.isBefore(
                params.programDateRange.second.plusDays(3)
            )
        ) {
            val dayTasks = filterByUnit(params.missionItems, DurationUnit.DAY)
            return when {
                // Unlike the daily, weekly and monthly checks, a single valid day task is enough
                // here, and no minimum count applies.
                dayTasks.isEmpty() -> false
                else -> dayTasks.any { isTaskValid(it) }
            }
        }
        return false
    }

    private fun tryShowModal(
        completeTime: EncourageModalCompleteTime,
        programId: Long,
        modalType: EncourageModal,
        dateRange: Pair<LocalDate, LocalDate>?,
        tasksCheckFunction: () -> Boolean
    ): EncourageModal? {

        val lastCompleteTime = completeTime.getTime(modalType)
        // skip when this modal was already completed within the date range
        if (lastCompleteTime > 0 && isInDateRange(lastCompleteTime, dateRange)) {
            return null
        }

        if (tasksCheckFunction()) {
            // The completion is stamped and persisted before returning, so the next execute call
            // skips this modal while the stamp still falls in the same range.
            completeTime.updateTime(modalType)
            accountPreferences.setEncourageModalCompleteTime(programId, completeTime)

            return modalType
        }

        return null
    }

    private fun isInDateRange(
        lastCompleteTime: Long,
        dateRange: Pair<LocalDate, LocalDate>?
    ): Boolean {
        // The stored epoch milliseconds are turned into a calendar date in the device default zone
        // before being compared with the range.
        val utcZoneId = ZoneId.systemDefault()
        val lastActionDate =
            Instant.ofEpochMilli(lastCompleteTime).atZone(utcZoneId).toLocalDate()
        // A null range yields false, so the modal is never skipped on the grounds of an earlier
        // completion.
        return dateRange?.contains(lastActionDate) ?: false
    }

    /**
     * Progress and no-progress item types are judged by building the matching style config and
     * reading its result. Every other item type counts as valid.
     */
    private fun isTaskValid(item: ProgramMissionItem): Boolean {
        val data: TaskGoal
        val state: TaskGoalState
        return when (item) {
            is ProgramMissionItem.LogDiaryDataItem,
            is ProgramMissionItem.CustomProgressItem
                -> {
                if (item is ProgramMissionItem.LogDiaryDataItem) {
                    data = item.taskGoal
                    state = item.taskGoalState
                } else {
                    // The enclosing when branch means this check never throws; it narrows the type
                    // so taskGoal and taskGoalState resolve.
                    if (item !is ProgramMissionItem.CustomProgressItem) throw IllegalStateException("Unexpected item type")
                    data = item.taskGoal
                    state = item.taskGoalState
                }

                val config =
                    TaskGoalStyleConfig.ProgressBar(
                        0,
                        taskGoalState = state,
                        isEnabled = item.isEnabled,
                        taskGoal = data
                    )
                config.result.isTaskValid
            }

            is ProgramMissionItem.CustomNoProgressItem,
            is ProgramMissionItem.ViewContentPageItem
                -> {
                if (item is ProgramMissionItem.CustomNoProgressItem) {
                    state = item.taskGoalState
                } else {
                    if (item !is ProgramMissionItem.ViewContentPageItem) throw IllegalStateException("Unexpected item type")
                    state = item.taskGoalState
                }
                val config = TaskGoalStyleConfig.NoProgressBar(
                    0,
                    taskGoalState = state,
                    isEnabled = item.isEnabled,
                    isRecordChanged = item.isRecordChanged
                )
                config.result.isTaskValid
            }

            else -> true
        }
    }

    private fun hasEnoughDayTasks(
        missionItems: List<ProgramMissionItem>
    ): Boolean {
        // Filter out invalid tasks and tasks that don't match the modal type
        val dayTasks = filterByUnit(missionItems, DurationUnit.DAY)
        // At least three enabled day tasks are needed, and all must be valid. For example, two
        // valid tasks give false, and three tasks with one invalid also give false.
        if (dayTasks.size < 3) {
            return false
        }
        return dayTasks.all { isTaskValid(it) }
    }

    private fun hasEnoughMonthTasks(
        missionItems: List<ProgramMissionItem>
    ): Boolean {
        // This is the same rule as the daily check, with three or more all-valid tasks, but it
        // applies to month-unit items.
        val dayTasks = filterByUnit(missionItems, DurationUnit.MONTH)
        if (dayTasks.size < 3) {
            return false
        }
        return dayTasks.all { isTaskValid(it) }
    }

    private fun hasEnoughWeekTasks(
        missionItems: List<ProgramMissionItem>
    ): Boolean {
        // This is the same rule as the daily check, with three or more all-valid tasks, but it
        // applies to week-unit items.
        val dayTasks = filterByUnit(missionItems, DurationUnit.WEEK)
        if (dayTasks.size < 3) {
            return false
        }
        return dayTasks.all { isTaskValid(it) }
    }

    private fun filterByUnit(
        items: List<ProgramMissionItem>,
        durationUnit: DurationUnit
    ): List<ProgramMissionItem> {
        val dayTasks = mutableListOf<ProgramMissionItem>()
        for (item in items) {
            // Section title rows are dropped even when enabled and matching the unit, so they
            // never count toward the three-task minimum.
            if (item.isEnabled &&
                item !is ProgramMissionItem.CardSectionTitleItem &&
                item !is ProgramMissionItem.DetailSectionTitleItem &&
                item.durationUnit == durationUnit
            ) {
                dayTasks.add(item)
            }
        }
        return dayTasks
    }

    companion object
}
