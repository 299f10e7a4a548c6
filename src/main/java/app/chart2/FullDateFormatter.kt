/*
 * Maps an axis value to the date at that list position, formatted with the date skeleton.
 */
package app.chart2

import app.format2.formatSkeletonAlt
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date

class FullDateFormatter(private val dateList: List<Date>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val index = value.toInt()
        // 2.7 truncates to index 2, and an index past the list yields an empty label.
        return dateList.getOrNull(index)?.let { formatSkeletonAlt(it, "date") } ?: ""
    }
}
