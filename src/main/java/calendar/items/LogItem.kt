/*
 * Sealed base for per-day log entries; subclasses override day with their own value.
 */
package calendar.items

sealed class LogItem(open val day: Int)
