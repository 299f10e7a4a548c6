/*
 * Maps a task, its program and a date to a reminder type, or to null.
 */
package app.reminder2

import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import java.time.LocalDate

interface ReminderScheduler {
    fun resolve(
        task: Task,
        program: Program,
        today: LocalDate,
    ): ReminderType?
}
