package calendar

/**
 * The day cell of range picker calendar.
 */

class RangeDayCell(
    day: Int,
    isToday: Boolean,
    isClickable: Boolean = true,
    isShowDot: Boolean = false,
    isDateSelected: Boolean = false,
    /**
     * True if the day cell is start day and end day.
     */
    var isTheSameDay: Boolean = false,
    /**
     * True if the day cell is start day of range.
     */
    var isStartDate: Boolean = false,
    /**
     * True if the day cell is at the middle of range.
     */
    var isMiddle: Boolean = false,
    /**
     * True if the day cell is end day of range.
     */
    var isEndDate: Boolean = false,
    // Cell type 2: range day.
) : DayCell(2, day, isToday, isClickable, isShowDot, isDateSelected) {

    /**
     * Clears selection and every range flag. isToday, isClickable and isShowDot keep their values.
     */
    fun reset() {
        // This must be cleared as well, since isInRange and isRangeBoundary both count it.
        isDateSelected = false
        isTheSameDay = false
        isStartDate = false
        isMiddle = false
        isEndDate = false
    }

    /**
     * True if the date is at the range between the start date and the end date.
     */
    fun isInRange(): Boolean = isStartDate || isMiddle || isEndDate || isDateSelected || isTheSameDay

    /**
     * True if the date is a boundary of the range or is selected.
     */
    fun isRangeBoundary(): Boolean = isStartDate || isEndDate || isDateSelected || isTheSameDay
}
