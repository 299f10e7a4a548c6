/*
 * Picks a month-style reminder for today from fixed day offsets counted from the start of a task's
 * date range, or returns null when today matches none of them. Only the program's creation date is
 * read from the program, and it is used to drop the first-day reminder when the program began on
 * that same day.
 */
package app.reminder2

import app.datetime.contains
import app.datetime.toLocalDate2
import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import java.time.LocalDate

/*
* 1. First day of cycle
* 2. Day 5
* 3. Day 10, 15, 20
* 4. Day 25, 30
 */

class CycleScheduler : ReminderScheduler {
    override fun resolve(
        task: Task,
        program: Program,
        today: LocalDate,
    ): ReminderType? {
        val isResidentCycleDay = today in task.dateRange
        // Days outside the range get no reminder, so an offset entry that would fall past the
        // range's end is never returned.
        if (!isResidentCycleDay) {
            return null
        }
        val firstDayOfCycle = task.dateRange.first
        val reminderMap: MutableMap<LocalDate, ReminderType?> = mutableMapOf()

        // 1. First day of cycle
        val isCreateProgramDay = program.createdAt.toLocalDate2().isEqual(firstDayOfCycle)
        if (!isCreateProgramDay) {
            reminderMap[firstDayOfCycle] = ReminderType.MonthHead
        }
        // 2. Day 5
        reminderMap[firstDayOfCycle.plusDays(4L)] = ReminderType.MonthHead
        // 3. Day 10, 15, 20
        reminderMap[firstDayOfCycle.plusDays(9L)] = ReminderType.MonthMid
        reminderMap[firstDayOfCycle.plusDays(14L)] = ReminderType.MonthMid
        reminderMap[firstDayOfCycle.plusDays(19L)] = ReminderType.MonthMid
        // 4. Day 25, 30
        reminderMap[firstDayOfCycle.plusDays(24L)] = ReminderType.MonthEnd
        reminderMap[firstDayOfCycle.plusDays(29L)] = ReminderType.MonthEnd

        // Day N is the first day plus N-1 days, so a range starting on the 1st gives MonthMid on
        // the 10th, 15th and 20th.
        return reminderMap.getOrDefault(today, null)
    }
}
