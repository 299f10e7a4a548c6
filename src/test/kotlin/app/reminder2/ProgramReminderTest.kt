package app.reminder2

import com.h2.program.model.data.Program
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.enum_.ViewContentDataType
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Which reminder a programme task gives on a day of its cycle. */
class ProgramReminderTest {

    private fun date(day: Int): LocalDate = LocalDate.of(2024, 5, day)

    private fun program(createdOn: LocalDate) = Program(
        createdAt = Date.from(createdOn.atStartOfDay(ZoneId.systemDefault()).toInstant()),
        durationUnit = DurationUnit.MONTH,
    )

    private val task = Task.ViewContentPage(
        taskContent = "Read about sleep",
        durationUnit = DurationUnit.MONTH,
        dateRange = date(1) to date(30),
        record = TaskRecord(),
        dataType = ViewContentDataType.ARTICLE,
        thumbnail = "",
        linkUrl = "",
    )

    @Test
    fun monthlyCycleRemindsAtItsStartMiddleAndEnd() {
        val scheduler = CycleScheduler()
        val createdEarlier = program(LocalDate.of(2024, 4, 20))

        assertEquals(ReminderType.MonthHead, scheduler.resolve(task, createdEarlier, date(1)))
        assertEquals(ReminderType.MonthHead, scheduler.resolve(task, createdEarlier, date(5)))
        assertEquals(ReminderType.MonthMid, scheduler.resolve(task, createdEarlier, date(15)))
        assertEquals(ReminderType.MonthEnd, scheduler.resolve(task, createdEarlier, date(30)))
        assertNull(scheduler.resolve(task, createdEarlier, date(7)))
        assertNull(scheduler.resolve(task, createdEarlier, date(31)))
        // no reminder on the day the programme was made
        assertNull(scheduler.resolve(task, program(date(1)), date(1)))
    }

    @Test
    fun dailyTaskRemindsEveryDayButTheDayItWasMade() {
        val scheduler = DailyReminderScheduler()

        assertEquals(ReminderType.Day, scheduler.resolve(task, program(date(1)), date(2)))
        assertNull(scheduler.resolve(task, program(date(2)), date(2)))
        assertNull(scheduler.resolve(task, program(date(1)), date(31)))
    }
}
