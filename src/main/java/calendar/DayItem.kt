/*
 * Describes one day by year, calendarMonth and day, plus selection and data flags. It builds its
 * Date and short weekday label through CalendarBuilder.
 */
package calendar

import app.calendar.CalendarBuilder
import java.util.Date

class DayItem(
    private val year: Int,
    private val calendarMonth: Int,
    val day: Int,
    var isSelectedDate: Boolean,
    val isDateHasData: Boolean
) {
    /**
     * Rebuilds the Date on every call from the private year and calendarMonth, which are not
     * otherwise exposed.
     */
    fun getDate(): Date {
        return CalendarBuilder.createDate(year, calendarMonth, day)
    }

    /**
     * isSelectedDate is a var and takes part in equals and hashCode, so changing it while the item
     * is a hash set element or map key leaves it under its old hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayItem) return false

        if (year != other.year) return false
        if (calendarMonth != other.calendarMonth) return false
        if (day != other.day) return false
        if (isSelectedDate != other.isSelectedDate) return false
        if (isDateHasData != other.isDateHasData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + calendarMonth.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + isSelectedDate.hashCode()
        result = 31 * result + isDateHasData.hashCode()
        return result
    }

    override fun toString(): String {
        return "DayItem(year=$year, calendarMonth=$calendarMonth, day=$day, isSelectedDate=$isSelectedDate, " +
                "isDateHasData=$isDateHasData)"
    }

    fun getDateString(): String {
        return CalendarBuilder.formatShortWeekday(getDate())
    }
}
