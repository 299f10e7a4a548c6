/*
 * Label for a weekday header, with a flag that marks the current day.
 */
package calendar.items

data class DayOfWeekItem(
    val text: String,
    val isToday: Boolean
)
