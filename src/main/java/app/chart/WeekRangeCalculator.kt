/*
 * Builds Date ranges for week-based and day-based chart views, using calendars from
 * CalendarBuilder.getEnglishCalendar. Helpers split a selected span into consecutive week ranges
 * or single days, list pickable weeks back to an oldest date, and find the week edges around a
 * month. Starts come from setStartOfDay and ends from setEndOfDay, and the this-week and last-week
 * tests compare exactly against such starts.
 */
package app.chart

import app.calendar.CalendarBuilder
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import com.h2.dashboard.model.data.WeeklyPickerData
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object WeekRangeCalculator {
    private fun newCalendar(): Calendar {
        return CalendarBuilder.getEnglishCalendar()
    }

    fun formatDateRange(startDate: Date, endDate: Date, formatter: DateTimeFormatter): String {
        // An Instant has no date fields of its own, so the formatter needs a zone set on it to
        // print day or month values.
        return "${formatter.format(startDate.toInstant())} - ${formatter.format(endDate.toInstant())}"
    }

    /**
     * Week n starts n × daysOfWeek.size days after selectedStartDate, and its end is always six
     * days after that start, at end of day.
     */
    private fun getWeekRange(selectedStartDate: Date, weekIndex: Int): Pair<Date, Date> {
        val calendar = newCalendar().also {
            it.time = selectedStartDate
            it.add(
                Calendar.DAY_OF_MONTH,
                weekIndex * CalendarBuilder.daysOfWeek.size
            )
            it.setStartOfDay()
        }
        val startDate = calendar.time

        calendar.also { it.add(Calendar.DAY_OF_MONTH, 6) }
        calendar.setEndOfDay()

        return Pair(startDate, calendar.time)
    }

    private fun getDayRange(selectedStartDate: Date, dayOfWeekIndex: Int): Pair<Date, Date> {
        val calendar = newCalendar().also {
            it.time = selectedStartDate
            it.add(Calendar.DAY_OF_MONTH, dayOfWeekIndex)
            it.setStartOfDay()
        }
        val startDate = calendar.time

        calendar.setEndOfDay()
        val endDate = calendar.time

        return Pair(startDate, endDate)
    }

    fun splitIntoWeekRanges(
        selectedStartDate: Date,
        selectedEndDate: Date
    ): List<Pair<Date, Date>> {
        // Equal dates also throw, so the span must be positive.
        if (selectedStartDate >= selectedEndDate) {
            throw Exception("The start date cannot be later than the end date!")
        }

        // toDays truncates, so only whole 24-hour blocks count, and the +1 includes the start day;
        // a span of 19 days 23 hours counts as 20 days.
        val datesCount =
            TimeUnit.MILLISECONDS.toDays(selectedEndDate.time - selectedStartDate.time) + 1
        // Integer division drops a trailing partial week: with seven entries in daysOfWeek, 20
        // days give 2 ranges and the last 6 days get none.
        val weekCount = (datesCount / CalendarBuilder.daysOfWeek.size).toInt()

        return mutableListOf<Pair<Date, Date>>().apply {
            repeat(weekCount) { weekIndex ->
                add(getWeekRange(selectedStartDate, weekIndex))
            }
        }
    }

    fun getDailyRanges(selectedStartDate: Date): List<Pair<Date, Date>> {
        val dailyRanges = mutableListOf<Pair<Date, Date>>()
        val daysCount = CalendarBuilder.daysOfWeek.size
        for (i in 0 until daysCount) {
            dailyRanges.add(getDayRange(selectedStartDate, i))
        }
        return dailyRanges
    }

    fun getWeeklyPickers(oldestDateTime: Date): MutableList<WeeklyPickerData> {
        val dates = mutableListOf<WeeklyPickerData>()
        val weekRange = newCalendar().also {
            it.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            it.setStartOfDay()
        }
        val endRange = (weekRange.clone() as Calendar).also {
            it.add(Calendar.DAY_OF_MONTH, 6)
            it.setEndOfDay()
        }
        var index = 0
        // The loop walks back one week at a time and stops at the first week starting before
        // oldestDateTime, so a week that only partly covers that date is left out. If
        // oldestDateTime is after this week's start, the list is empty.
        while (weekRange.time >= oldestDateTime) {
            // Calendar.getTime returns a new Date, so each picker keeps its own start and end
            // after the calendars move.
            val start = weekRange.time
            val end = endRange.time
            val id = when (index) {
                0 -> "this_week"
                1 -> "last_week"
                else -> "date"
            }
            dates.add(
                WeeklyPickerData(start, end, id)
            )
            weekRange.add(Calendar.DATE, -7)
            endRange.add(Calendar.DATE, -7)
            index++
        }
        // The list is reversed so the oldest week comes first and this_week comes last.
        dates.reverse()
        return dates
    }

    fun getMonthLastWeekEnd(selectedDate: Date): Date {
        val calendar = newCalendar().also {
            it.time = selectedDate
            it.set(Calendar.DAY_OF_MONTH, it.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        calendar.also {
            // Reading calendar.time commits the month-end day before DAY_OF_WEEK is set, so
            // Saturday is taken in the week holding that last day, which may fall in the next
            // month.
            it.time = calendar.time
            it.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
            it.setEndOfDay()
        }
        return calendar.time
    }

    fun getMonthFirstWeekStart(selectedDate: Date): Date {
        val calendar = newCalendar().also {
            it.time = selectedDate
            it.set(Calendar.DAY_OF_MONTH, 1)
            it.setStartOfDay()
        }
        calendar.also {
            it.time = calendar.time
            // The Sunday of the first day's week can fall in the previous month, and the
            // start-of-day time set above is kept.
            it.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        }
        return calendar.time
    }

    fun isLastWeekStart(startDate: Date): Boolean {
        // This is exact Date equality, so startDate must match the start-of-day value to the
        // millisecond.
        return startDate == newCalendar()
            .also {
                it.add(Calendar.DAY_OF_MONTH, -7)
                it.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                it.setStartOfDay()
            }.time
    }

    fun isThisWeekStart(startDate: Date): Boolean {
        return startDate == newCalendar()
            .also {
                it.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                it.setStartOfDay()
            }.time
    }
}
