/*
 * Empty open base class shared by DateItem and RangeItem, with no state.
 */
package calendar

open class CalendarItem(
)
