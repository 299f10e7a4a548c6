/*
 * Calendar row of type 1 that pairs a month label with its log items.
 */
package calendar.items

data class TitrationMonthCalendarItem(
    val month: String,
    val logItems: List<LogItem>,
) : CalendarItem(1)
