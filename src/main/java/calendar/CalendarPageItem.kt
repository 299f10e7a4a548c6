/*
 * Holds one month's grid of cells and turns its clickable days into epoch-millisecond bounds. The
 * lookups skip every cell that is not a DayCell. The millis getters then set year, calendarMonth
 * and the found day on a fresh Calendar.
 */
package calendar

import app.datetime.endOfDay
import app.datetime.startOfDay
import java.util.Calendar

/**
 * A page of day cells in calendar.
 */
class CalendarPageItem(
    val year: Int,
    /**
     * 0 ~ 11.
     */
    val calendarMonth: Int,
    /**
     * Cells can be displayed in this page.
     */
    val days: List<CellItem>,
) {

    /**
     * Scans in list order, so for cells [blank, day 1 unclickable, day 2 clickable] it returns 2,
     * and it returns null when no DayCell is clickable.
     */
    private fun findFirstClickableDay(): Int? =
        days.filterIsInstance<DayCell>().find { it.isClickable }?.day

    /**
     * Find first [DayCell] clickable from last to first.
     *
     * @return [DayCell.day] or null if not found.
     */
    private fun findLastClickableDay(): Int? =
        days.filterIsInstance<DayCell>().findLast { it.isClickable }?.day

    /**
     * Returns 0 when no day is clickable; otherwise it passes the built Date through endOfDay.
     */
    fun getLastClickableDayMillis(): Long {
        val day = findLastClickableDay() ?: return 0
        val time =
            Calendar.getInstance().run { set(year, calendarMonth, day); time }.endOfDay().time
        return time
    }

    /**
     * Sets day 1 of the month with no day-boundary step, unlike the clickable-day getters.
     */
    fun getMonthStartMillis(): Long {
        val timeInMillis = Calendar.getInstance().run {
            set(year, calendarMonth, 1)
            time
        }.time
        return timeInMillis
    }

    fun getFirstClickableDayMillis(): Long {
        val day = findFirstClickableDay() ?: return 0
        val time =
            Calendar.getInstance().run { set(year, calendarMonth, day); time }.startOfDay().time
        return time
    }

    /**
     * days compares element-wise through each cell's equals. CellItem does not override equals, so
     * cells compare by identity unless a subclass overrides it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarPageItem) return false

        if (year != other.year) return false
        if (calendarMonth != other.calendarMonth) return false
        if (days != other.days) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + calendarMonth.hashCode()
        result = 31 * result + days.hashCode()
        return result
    }

    override fun toString(): String {
        return "H2CalendarPageItem(year=$year, calendarMonth=$calendarMonth, days=$days)"
    }
}
