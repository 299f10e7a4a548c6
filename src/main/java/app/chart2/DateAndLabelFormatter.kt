/*
 * Labels chart axis values by list position, with the entry's date on one line and its label below
 * it.
 */
package app.chart2

import app.format2.formatSkeletonAlt
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date

class DateAndLabelFormatter(
    private val list: List<Pair<Date, String>>
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // Truncates the value, so 2.9 reads entry 2; an index past the list gives an empty label.
        return list.getOrNull(value.toInt())
            ?.let { (date, label) -> "${formatSkeletonAlt(date, "date")}\n$label" }
            ?: ""
    }
}
