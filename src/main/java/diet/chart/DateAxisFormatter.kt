/*
 * Labels an axis value with the short weekday of the date at its truncated index, or blank when
 * out of range.
 */
package diet.chart

import app.calendar.CalendarBuilder
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date

class DateAxisFormatter(private val dates: List<Date>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        dates.getOrNull(value.toInt())?.let { CalendarBuilder.formatShortWeekday(it) }.orEmpty()
}
