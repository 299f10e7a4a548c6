/*
 * Wraps a pair of Dates as a CalendarItem.
 */
package calendar

import java.util.Date

class RangeItem(
    val pair: Pair<Date, Date>,
) : CalendarItem()
