package app.dialog3

import app.calendar.CalendarBuilder
import app.datetime.setStartOfDay
import calendar.CalendarPageItem
import calendar.NormalDayCell
import calendar.YearItem
import java.util.Calendar
import java.util.Date

class CalendarModel {
    var selectedDate: Date? = null
        set(value) {
            // Deselect the old day and year first; the lookups read the current field, so this
            // must run before the assignment.
            notifySelection(false)
            field = value
            notifySelection(true)
        }
    var months: ArrayList<CalendarPageItem> = arrayListOf()
    var items: ArrayList<YearItem> = arrayListOf()

    /**
     * Both bounds are read once at construction, so a model kept past midnight still treats the
     * earlier day as today.
     */
    private val minDate = CalendarBuilder.getMinCalendar().time
    private val maxDate = CalendarBuilder.getTodayCalendar().time

    /**
     * Clip the date to the (min ~ max) range.
     */
    private fun clampDate(date: Date): Date {
        var result = date
        // Later than today becomes today; earlier than the minimum becomes the minimum.
        if (result > maxDate) result = maxDate
        else if (result < minDate) result = minDate
        return result
    }

    /**
     * Find the calendar entry for selected date.
     */
    private fun findSelectedEntry(): NormalDayCell? {
        val selectedDate = toCalendar() ?: return null
        return months.find {
            it.year == selectedDate[Calendar.YEAR] && it.calendarMonth == selectedDate[Calendar.MONTH]
        }?.days?.filterIsInstance<NormalDayCell>()?.find {
            it.day == selectedDate[Calendar.DAY_OF_MONTH]
        }
    }

    /**
     * Find the YearItem for selected date.
     */
    private fun findSelectedItem(): YearItem? {
        // The return inside find leaves the whole function, so no selection gives null instead of
        // a failed match.
        return items.find { it.year == getSelectedYear() ?: return null }
    }

    /**
     * Convert the selected date to a Calendar.
     */
    private fun toCalendar() = selectedDate?.let { date ->
        Calendar.getInstance().apply { time = date }
    }

    private fun getSelectedMonth() = toCalendar()?.get(Calendar.MONTH)

    private fun getSelectedYear() = toCalendar()?.get(Calendar.YEAR)

    /**
     * Notify the select state to the selected day cell and year item.
     */
    private fun notifySelection(isSelect: Boolean) {
        findSelectedEntry()?.isDateSelected = isSelect
        findSelectedItem()?.isYearSelected = isSelect
    }

    /**
     * Get the date for the input year, the value of month and day is the same as selected date.
     */
    fun dateForYear(year: Int): Date? {
        val instance = Calendar.getInstance()
        // Without a selection there is no month or day to copy, so the result is null.
        instance.time = selectedDate ?: return null
        // add, unlike set, keeps 29 February within February in a year without one
        instance.add(Calendar.YEAR, year - instance[Calendar.YEAR])
        instance.setStartOfDay()
        // Changing only the year can land past today or before the minimum, so the result is
        // clamped back into range.
        return clampDate(instance.time)
    }

    fun indexOfYear(year: Int): Int {
        // Returns -1 when no month of that year is loaded.
        return months.indexOfFirst { it.year == year }
    }

    /**
     * The position of current selection.
     */
    fun indexOfSelected(): Int {
        val year = getSelectedYear()
        val month = getSelectedMonth()
        // Returns -1 when nothing is selected or its month is not in months.
        return months.indexOfFirst { it.year == year && it.calendarMonth == month }
    }
}
