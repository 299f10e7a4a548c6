package calendar

/**
 * Cell with day property.
 *
 * @see NormalDayCell
 * @see RangeDayCell
 */
open class DayCell(
    type: Int,
    /**
     * 1 ~ 31.
     */
    val day: Int,
    /**
     * True if the day is today.
     */
    val isToday: Boolean,
    /**
     * False if the cell can not be clicked.
     */
    val isClickable: Boolean,
    /**
     * True if a dot should be shown.
     */
    var isShowDot: Boolean,
    /**
     * True if the date is selected.
     */
    var isDateSelected: Boolean,
) : CellItem(type)
