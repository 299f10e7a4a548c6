/*
 * Wraps a single nullable Date as a CalendarItem.
 */
package calendar

import java.util.Date

class DateItem(
    val date: Date?
) : CalendarItem()
