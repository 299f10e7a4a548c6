/*
 * Picks a week-style reminder at offsets of 0, 3 and 6 days after the start of a task's range, and
 * returns null on other days or outside the range.
 */
package app.reminder2

import app.datetime.contains
import app.datetime.toLocalDate2
import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import java.time.LocalDate

/*
* 1. First day of cycle
* 2. Day 4 of cycle
* 3. Day 7 of cycle
 */

class WeekScheduler : ReminderScheduler {
    override fun resolve(
        task: Task,
        program: Program,
        today: LocalDate,
    ): ReminderType? {
        val isResidentCycleDay = today in task.dateRange
        // Dates past the range end never reach the map lookup.
        if (!isResidentCycleDay) {
            return null
        }
        val firstDayOfCycle = task.dateRange.first
        val reminderMap: MutableMap<LocalDate, ReminderType?> = mutableMapOf()

        // 1. First day of cycle
        val isCreateProgramDay = program.createdAt.toLocalDate2().isEqual(firstDayOfCycle)
        if (!isCreateProgramDay) {
            reminderMap[firstDayOfCycle] = ReminderType.WeekHead
        }
        // 2. Day 4 of cycle
        reminderMap[firstDayOfCycle.plusDays(3L)] = ReminderType.WeekMid
        // 3. Day 7 of cycle
        reminderMap[firstDayOfCycle.plusDays(6L)] = ReminderType.WeekEnd

        // For a range starting on a Monday: WeekHead on Monday unless the program was created that
        // day, WeekMid on Thursday and WeekEnd on Sunday.
        return reminderMap.getOrDefault(today, null)
    }
}
