package calendar

/**
 * Calculate the date range between first page [CalendarPageItem.getFirstClickableDayMillis]
 * and last page [CalendarPageItem.getLastClickableDayMillis].
 */
internal fun List<CalendarPageItem>.calendarRange(): LongRange {
    // An empty list yields 0..0, as do pages with no clickable day.
    return if (isNotEmpty()) LongRange(
        first().getFirstClickableDayMillis(),
        last().getLastClickableDayMillis()
    ) else LongRange(0L, 0L)
}
