package calendar

/**
 * A normal cell of day in calendar.
 */
class NormalDayCell(
    day: Int,
    isToday: Boolean,
    isClickable: Boolean,
    isShowDot: Boolean,
    isDateSelected: Boolean,
    // Cell type 0: normal day.
) : DayCell(0, day, isToday, isClickable, isShowDot, isDateSelected)
