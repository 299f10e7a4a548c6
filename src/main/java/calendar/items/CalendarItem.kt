/*
 * Sealed base for calendar rows; each subclass passes a fixed integer type, such as 1 or 2.
 */
package calendar.items

sealed class CalendarItem(val type: Int)
