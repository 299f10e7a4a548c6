/*
 * Builds monthly ticks for a one-year view, labels each tick with its month number from 1 to 12,
 * and places a date within its month by day.
 */
package app.chart.calendar

import android.content.Context
import app.datetime.setStartOfDay
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain
import java.util.Calendar

object YearInterval : TimeInterval(
    12f,
    25f,
    1f,
) {
    override fun formatLabel(calendar: Calendar): String {
        return formatIntPlain(calendar[Calendar.MONTH] + 1)
    }

    override fun getTickTimestamps(startTimestamp: Long, endTimestamp: Long): List<Long> {
        val startMonth = Calendar.getInstance().apply {
            timeInMillis = startTimestamp
            set(Calendar.DAY_OF_MONTH, 1)
            setStartOfDay()
        }

        val endMonth = Calendar.getInstance().apply {
            timeInMillis = endTimestamp
            // Moving ahead a month before setting day 1 keeps the end after endTimestamp: Mar 15
            // becomes Apr 1, and Jan 31 first clamps to the end of February, then becomes Feb 1.
            add(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, 1)
            setStartOfDay()
        }

        return buildIntervals(startMonth, endMonth)
    }

    override fun getFractionOfPeriod(calendar: Calendar): Float {
        // Day 1 gives 0 and the last day gives (n − 1)/n, so the result stays below 1. For
        // example, Feb 15 in a non-leap year gives 14/28 = 0.5.
        return (calendar[Calendar.DAY_OF_MONTH] - 1).toFloat() / calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    override fun getIntervalName(context: Context): String {
        return context.getString(R.string.interval_1_year)
    }

    override fun getChangeLabel(context: Context): String {
        return context.getString(R.string.change_in_1_year)
    }
}
