package app.calendar2

import android.util.MonthDisplayHelper
import app.datetime.DateUtils2
import app.datetime.setStartOfDay
import calendar.items.BlankLogItem
import calendar.items.DayOfWeekItem
import calendar.items.InProgressLogItem
import calendar.items.LogItem
import calendar.items.TitrationMonthCalendarItem
import calendar.items.ToDoLogItem
import com.h2.models.titration.LogHistory
import com.h2.models.titration.annotation.TitrationLogState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CalendarBuilder {

    /**
     * Order of checks is logged, then today (not yet logged), then missed. An unlogged past day is
     * always "missed".
     */
    @TitrationLogState.Type
    private fun getInsulinStatus(
        date: Date,
        logHistory: LogHistory,
        isToday: Boolean
    ): String {
        return when {
            logHistory.isDateWithInsulinLogged(date) -> "logged"
            isToday -> "not_log_yet"
            else -> "missed"
        }
    }

    /**
     * FBG is "not_log_yet" only on today when insulin is also unlogged. For example, today with
     * insulin logged but no FBG gives "missed", while today with neither logged gives
     * "not_log_yet".
     */
    @TitrationLogState.Type
    private fun getFbgStatus(
        date: Date,
        logHistory: LogHistory,
        isToday: Boolean
    ): String {
        return when {
            logHistory.isDateWithFBGLogged(date) -> "logged"
            isToday && !logHistory.isDateWithInsulinLogged(date) ->
                "not_log_yet"
            else -> "missed"
        }
    }

    fun buildCalendarMonths(
        startDate: Date,
        logHistory: LogHistory
    ): List<TitrationMonthCalendarItem> {
        // The current year and month are read before calendar is moved to startDate; they bound
        // the last month built.
        val calendar = Calendar.getInstance()
        val currentYear = calendar[Calendar.YEAR]
        val currentMonth = calendar[Calendar.MONTH]
        calendar.time = startDate
        calendar.setStartOfDay()
        val startYear = calendar[Calendar.YEAR]
        val startMonth = calendar[Calendar.MONTH]

        val list = ArrayList<TitrationMonthCalendarItem>()
        // A start in a later year gives an empty list. A later month of the current year also
        // gives an empty month range, so the list is empty too.
        if (startYear <= currentYear) {
            for (year in startYear..currentYear) {
                // Only the start year begins at startMonth; later years begin in January. For
                // example, a start in March 2022 with today in February 2024 gives March to
                // December 2022, all of 2023, and January to February 2024.
                val startIndex = if (startYear != year && startYear != currentYear)
                    0 else startMonth
                val endIndex = if (currentYear == year)
                    currentMonth else Calendar.DECEMBER
                for (month in startIndex..endIndex) {
                    val dateFormat = SimpleDateFormat(
                        "MMMM", Locale.getDefault())
                    val cal = Calendar.getInstance()
                    cal[Calendar.DAY_OF_MONTH] = 1
                    cal[Calendar.YEAR] = year
                    cal[Calendar.MONTH] = month
                    val monthName = dateFormat.format(cal.time)
                    // Every month receives the same range: startDate after setStartOfDay, through
                    // the date from getTodayDate.
                    val logItems = buildMonthDays(
                        year, month,
                        calendar.time,
                        app.calendar.CalendarBuilder.getTodayDate(),
                        logHistory)
                    list.add(TitrationMonthCalendarItem(monthName, logItems))
                }
            }
        }
        return list
    }

    fun buildWeekdayHeaders(): List<DayOfWeekItem> {
        val list = ArrayList<DayOfWeekItem>()
        val sdf = SimpleDateFormat("EEEEE", Locale.getDefault())
        for (date in getDayNumbers()) {
            // Today's weekday is read on each pass and compared with the cell's weekday to flag
            // the header for today.
            val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
            val cal = Calendar.getInstance()
            // Numbers 1 to 7 are Calendar.SUNDAY to SATURDAY, so headers run Sunday to Saturday in
            // that order, formatted as narrow names.
            cal.set(Calendar.DAY_OF_WEEK, date)
            val dayName = sdf.format(cal.time)
            list.add(DayOfWeekItem(dayName, today == cal[Calendar.DAY_OF_WEEK]))
        }
        return list
    }

    private fun buildMonthDays(
        year: Int,
        month: Int,
        start: Date,
        stop: Date,
        logHistory: LogHistory
    ): ArrayList<LogItem> {
        val monthDisplayHelper = MonthDisplayHelper(year, month)
        val numberOfDaysInMonth = monthDisplayHelper.numberOfDaysInMonth
        val firstDayOfMonth = monthDisplayHelper.firstDayOfMonth
        val monthDays = ArrayList<LogItem>()
        // firstDayOfMonth is the weekday of the 1st, from 1 to 7. The numbers below it count the
        // leading blank cells. For example, a 1st on Wednesday (4) gives 3 blanks.
        val dateHolders = getDayNumbers().filter { it < firstDayOfMonth }
        repeat(dateHolders.size) { monthDays.add(BlankLogItem()) }

        for (i in 1..numberOfDaysInMonth) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = i
            calendar.setStartOfDay()

            val calTime = calendar.time
            // Both bounds are inclusive, and each day is compared at its start of day.
            if (calTime >= start && calTime <= stop) {
                val isToday = DateUtils2().isToday(calTime)
                monthDays.add(InProgressLogItem(
                    i, isToday,
                    getFbgStatus(calTime, logHistory, isToday),
                    getInsulinStatus(calTime, logHistory, isToday)))
            } else {
                monthDays.add(ToDoLogItem(i))
            }
        }
        return monthDays
    }

    private fun getDayNumbers(): ArrayList<Int> {
        return arrayListOf(1, 2, 3, 4, 5, 6, 7)
    }
}
