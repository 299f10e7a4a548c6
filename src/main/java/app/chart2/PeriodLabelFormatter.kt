/*
 * Labels step chart axis positions. The value picks an item by index, and in week mode its date
 * becomes a short weekday name. In month mode it becomes a sparse day-of-month number.
 */
package app.chart2

import app.calendar.CalendarBuilder
import app.chart.model.StepData
import com.github.mikephil.charting.formatter.ValueFormatter
import format.number.formatInt
import java.util.Calendar

class PeriodLabelFormatter(
    private val type: String,
    private val dataList: List<StepData>
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // The index is truncated, and positions past the list get no label.
        val item = dataList.getOrNull(value.toInt()) ?: return ""
        val rawLabel = when (type) {
            "week" -> CalendarBuilder.formatShortWeekday(item.date)
            "month" -> {
                val calendar = Calendar.getInstance()
                calendar.time = item.date
                // Days 1, 5, 10 and so on up to 30 are labelled, so days 7 and 31 stay blank.
                val day = calendar.get(Calendar.DATE)
                // Only the first day and every fifth day are labelled
                if (day == 1 || day % 5 == 0) day.formatInt() else ""
            }

            else -> ""
        }
        // A null from the weekday formatter becomes an empty label.
        return rawLabel ?: ""
    }
}
