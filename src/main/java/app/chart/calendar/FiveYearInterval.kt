/*
 * Defines the five-year chart interval, which shows ten units on the x axis, steps ticks back six
 * months at a time and labels only January ticks with their year. getTickTimestamps widens the
 * data range outward to half-year boundaries and then hands both calendars to buildIntervals.
 * getFractionOfPeriod places a date within its half-year through the private HalfYear helper,
 * which copies the calendar before moving it.
 */
package app.chart.calendar

import android.content.Context
import com.evvezo.android.h2syncapp.R
import app.datetime.setStartOfDay
import format.number.formatIntPlain
import java.util.Calendar

object FiveYearInterval : TimeInterval(
    visibleXRange = 10.0f,
    labelOffset = 50.0f,
    monthIntervals = 6.0f,
) {

    override fun getIntervalName(context: Context): String {
        return context.getString(R.string.interval_5_years)
    }

    override fun getChangeLabel(context: Context): String {
        return context.getString(R.string.change_in_5_years)
    }

    override fun getTickTimestamps(min: Long, max: Long): List<Long> {
        val minCalendar = Calendar.getInstance().apply {
            timeInMillis = min
            setStartOfDay()
            // Widening to the previous half-year end keeps the first data point inside the tick
            // range. For example, 15 Mar 2021 becomes 31 Dec 2020.
            moveToPreviousHalfYearEnd()
        }

        val maxCalendar = Calendar.getInstance().apply {
            timeInMillis = max
            setStartOfDay()
            // This keeps the last tick at or after the data. For example, 15 Mar 2021 becomes 1
            // Jul 2021, and 15 Aug 2021 becomes 1 Jan 2022.
            moveToNextHalfYearStart()
        }

        return buildIntervals(minCalendar, maxCalendar)
    }

    private fun Calendar.moveToNextHalfYearStart() {
        if (get(Calendar.MONTH) > 5) {
            add(Calendar.YEAR, 1)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        } else {
            set(Calendar.MONTH, 6)
            set(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun Calendar.moveToPreviousHalfYearEnd() {
        // The day is set to 1 before switching to June (month 5), because a day of 31 would
        // otherwise roll over into July. December (month 11) has 31 days, so the other branch
        // needs no such step.
        if (get(Calendar.MONTH) > 5) {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, 5)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        } else {
            add(Calendar.YEAR, -1)
            set(Calendar.MONTH, 11)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
    }

    private fun Calendar.moveToHalfYearStart() {
        // One day after the previous half-year end is 1 Jan or 1 Jul of the date's own half-year.
        moveToPreviousHalfYearEnd()
        add(Calendar.DAY_OF_MONTH, 1)
    }

    private fun Calendar.toHalfYear() = HalfYear(this)

    private data class HalfYear(private val date: Calendar) {

        fun getHalfYearStart(): Calendar {
            return Calendar.getInstance().apply {
                timeInMillis = date.timeInMillis
                moveToHalfYearStart()
            }
        }

        fun getDaysInHalfYear(): Int {
            val firstDayOfPeriod = Calendar.getInstance().apply {
                timeInMillis = date.timeInMillis
                moveToHalfYearStart()
            }
            val lastDayOfPeriod = Calendar.getInstance().apply {
                timeInMillis = date.timeInMillis
                moveToNextHalfYearStart()
                add(Calendar.DAY_OF_MONTH, -1)
            }

            // Both ends fall in one calendar year, so the DAY_OF_YEAR difference plus one counts
            // the days: 181 or 182 for January–June and 184 for July–December.
            return (lastDayOfPeriod[Calendar.DAY_OF_YEAR] - firstDayOfPeriod[Calendar.DAY_OF_YEAR]) + 1
        }
    }

    override fun formatLabel(calendar: Calendar): String {
        return when (calendar[Calendar.MONTH]) {
            // Ticks fall on 1 Jan and 1 Jul, so only every other tick gets a year label.
            Calendar.JANUARY -> formatIntPlain(calendar[Calendar.YEAR])
            else -> ""
        }
    }

    override fun getFractionOfPeriod(calendar: Calendar): Float {
        val daysInPeriod = calendar.toHalfYear().getDaysInHalfYear().toFloat()

        // For example, 1 Apr in a non-leap year gives (91 - 1) / 181 ≈ 0.497.
        return (calendar.get(Calendar.DAY_OF_YEAR) -
                calendar.toHalfYear().getHalfYearStart().get(Calendar.DAY_OF_YEAR)) /
                daysInPeriod
    }

}
