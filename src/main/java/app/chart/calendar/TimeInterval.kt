/*
 * Base for the chart's time intervals, each of which fixes the visible tick count, a label offset
 * and the month step between ticks. getAllIntervals lists the three interval objects in order.
 */
package app.chart.calendar

import android.content.Context
import java.util.Calendar

sealed class TimeInterval(
    val visibleXRange: Float,
    val labelOffset: Float,
    private val monthIntervals: Float,
) {

    protected fun buildIntervals(minCalendar: Calendar, maxCalendar: Calendar): List<Long> {
        val intervals = mutableListOf<Long>()

        // Steps back from maxCalendar, mutating it, until it passes minCalendar and the list holds
        // more than visibleXRange entries, for example at least 11 when visibleXRange is ten.
        // Ticks come out newest first, and toSet drops duplicates while keeping that order.
        while ((minCalendar.timeInMillis <= maxCalendar.timeInMillis) || (intervals.count() <= visibleXRange)) {
            intervals.add(maxCalendar.timeInMillis)
            maxCalendar.add(Calendar.MONTH, monthIntervals.toInt() * -1)
        }

        return intervals.toSet().toList()
    }

    abstract fun getIntervalName(context: Context): String
    abstract fun getChangeLabel(context: Context): String
    abstract fun getTickTimestamps(min: Long, max: Long): List<Long>
    abstract fun formatLabel(calendar: Calendar): String
    abstract fun getFractionOfPeriod(calendar: Calendar): Float

    companion object {
        fun getAllIntervals(): List<TimeInterval> = listOf(
            YearInterval,
            SeasonInterval,
            FiveYearInterval,
        )
    }

}
