package app.chart

import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * View exercise and step charts by week and month: a picked period splits into whole
 * Sunday-to-Saturday weeks, and a month's chart runs from the Sunday of its first week to the
 * Saturday of its last.
 */
class WeekRangeCalculatorTest {

    private fun date(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0): Date =
        Calendar.getInstance().apply {
            clear()
            set(year, month, day, hour, minute)
        }.time

    private fun Date.fields(): List<Int> = Calendar.getInstance().let { cal ->
        cal.time = this
        listOf(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
    }

    @Test
    fun aPeriodSplitsIntoWholeWeeksAndDropsTheRest() {
        // 1st 00:00 to 17th 23:59 counts 17 days: two weeks, the last three days dropped.
        val weeks = WeekRangeCalculator.splitIntoWeekRanges(
            date(2026, Calendar.SEPTEMBER, 1), date(2026, Calendar.SEPTEMBER, 17, 23, 59)
        )

        assertEquals(2, weeks.size)
        assertEquals(listOf(2026, Calendar.SEPTEMBER, 8, 0, 0), weeks[1].first.fields())
        assertEquals(listOf(2026, Calendar.SEPTEMBER, 14, 23, 59), weeks[1].second.fields())
    }

    @Test(expected = Exception::class)
    fun aPeriodThatDoesNotMoveForwardIsRefused() {
        val day = date(2026, Calendar.SEPTEMBER, 1)
        WeekRangeCalculator.splitIntoWeekRanges(day, day)
    }

    @Test
    fun aMonthRunsFromTheSundayOfItsFirstWeekToTheSaturdayOfItsLast() {
        // September 2026 starts on a Tuesday and ends on a Wednesday.
        val picked = date(2026, Calendar.SEPTEMBER, 15, 10, 30)

        assertEquals(listOf(2026, Calendar.AUGUST, 30, 0, 0),
            WeekRangeCalculator.getMonthFirstWeekStart(picked).fields())
        assertEquals(listOf(2026, Calendar.OCTOBER, 3, 23, 59),
            WeekRangeCalculator.getMonthLastWeekEnd(picked).fields())
    }

    @Test
    fun aWeekShowsSevenSingleDays() {
        val days = WeekRangeCalculator.getDailyRanges(date(2026, Calendar.AUGUST, 30))

        assertEquals(7, days.size)
        assertEquals(listOf(2026, Calendar.SEPTEMBER, 5, 0, 0), days[6].first.fields())
        assertTrue(days.all { (start, end) -> start.fields().take(3) == end.fields().take(3) })
    }
}
