/*
 * Returns the Day reminder for each date inside a task's range, and null otherwise.
 */
package app.reminder2

import app.datetime.contains
import app.datetime.toLocalDate2
import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import java.time.LocalDate

class DailyReminderScheduler : ReminderScheduler {

    override fun resolve(
        task: Task,
        program: Program,
        today: LocalDate,
    ): ReminderType? {
        // We track today's task
        val isResidentTaskDay = today in task.dateRange
        // Except the day of create program
        val isCreateProgramDay = program.createdAt.toLocalDate2().isEqual(today)
        // Both checks compare only calendar dates, so a program created at any time today
        // suppresses today's reminder.
        return if (isResidentTaskDay && !isCreateProgramDay) {
            ReminderType.Day
        } else {
            null
        }
    }
}
