/*
 * Labels exercise chart axis positions by the item at the truncated index. Week mode shows a short
 * weekday, month mode shows the date skeleton, and any other type shows nothing.
 */
package app.chart2

import app.calendar.CalendarBuilder
import app.chart.model.ExerciseData
import app.format2.formatSkeleton
import com.github.mikephil.charting.formatter.ValueFormatter

class WeekOrMonthLabelFormatter(
    private val type: String,
    private val dataList: List<ExerciseData>
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // Positions past the list get an empty label.
        val item = dataList.getOrNull(value.toInt()) ?: return ""
        val rawLabel = when (type) {
            "week" -> CalendarBuilder.formatShortWeekday(item.date)
            "month" -> formatSkeleton(item.date, "date")
            else -> ""
        }
        // A null from the weekday formatter falls back to an empty label.
        return rawLabel ?: ""
    }
}
