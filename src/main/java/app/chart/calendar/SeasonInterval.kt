/*
 * Builds quarterly ticks, with quarters starting in January, April, July and October. The tick
 * range is widened to whole quarters before buildIntervals runs, and only January ticks get a
 * label, which is the year. getFractionOfPeriod places a date within its quarter through Season,
 * whose properties work on fresh Calendar copies.
 */
package app.chart.calendar

import android.content.Context
import app.datetime.setStartOfDay
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain
import java.util.Calendar

object SeasonInterval : TimeInterval(
    12f,
    50f,
    3f,
) {
    private fun Calendar.moveToNextSeason() {
        add(Calendar.MONTH, 1)
        // This always advances at least one month, so a date already on a quarter start still
        // moves on: Apr 1 and May 15 both become Jul 1.
        while (get(Calendar.MONTH) !in SEASON_MONTHS)
            add(Calendar.MONTH, 1)
        set(Calendar.DAY_OF_MONTH, 1)
    }

    private fun Calendar.moveToPreviousSeason() {
        // Reaches the quarter's first day, then steps back one day: both May 15 and Apr 1 become
        // Mar 31.
        while (get(Calendar.MONTH) !in SEASON_MONTHS)
            add(Calendar.MONTH, -1)
        // first day of the season
        set(Calendar.DAY_OF_MONTH, 1)
        // move back to last day of previous season
        add(Calendar.DAY_OF_MONTH, -1)
    }

    private fun Calendar.seasonOf() = Season(this)

    override fun getTickTimestamps(startTimestamp: Long, endTimestamp: Long): List<Long> {
        val startMonth = Calendar.getInstance().apply {
            timeInMillis = startTimestamp
            setStartOfDay()
            // The start goes to the last day of the previous quarter and the end to the first day
            // of the next one, so whole quarters are covered on both sides.
            moveToPreviousSeason()
        }

        val endMonth = Calendar.getInstance().apply {
            timeInMillis = endTimestamp
            setStartOfDay()
            moveToNextSeason()
        }

        return buildIntervals(startMonth, endMonth)
    }

    override fun formatLabel(calendar: Calendar): String {
        return if (calendar[Calendar.MONTH] == Calendar.JANUARY) {
            formatIntPlain(calendar[Calendar.YEAR])
        } else {
            ""
        }
    }

    override fun getFractionOfPeriod(calendar: Calendar): Float {
        val length = calendar.seasonOf().lengthInDays.toFloat()
        // end is the first day of the current quarter. For May 15 in a non-leap year this gives
        // 135 − 91 = 44, and with a 91-day quarter the result is about 0.48.
        val dayOfSeason = (calendar[Calendar.DAY_OF_YEAR] - calendar.seasonOf().end[Calendar.DAY_OF_YEAR])
        return dayOfSeason / length
    }

    override fun getIntervalName(context: Context): String {
        return context.getString(R.string.interval_3_years)
    }

    override fun getChangeLabel(context: Context): String {
        return context.getString(R.string.change_in_3_years)
    }

    /**
     * Each property copies date's time into a new Calendar, so date itself is never moved.
     */
    private data class Season(val date: Calendar) {
        private fun Calendar.moveToSeasonEnd() {
            moveToPreviousSeason()
            // adjusting to one day forward than in moveToPreviousSeason, since we're finding the first day
            add(Calendar.DAY_OF_MONTH, 1)
        }

        val end: Calendar
            get() = Calendar.getInstance()
                .also { start ->
                    start.timeInMillis = date.timeInMillis
                    start.moveToSeasonEnd()
                }

        val lengthInDays: Int
            get() {
                val start = Calendar.getInstance()
                    .also { start ->
                        start.timeInMillis = date.timeInMillis
                        start.moveToSeasonEnd()
                    }
                val end = Calendar.getInstance()
                    .also { end ->
                        end.timeInMillis = date.timeInMillis
                        end.moveToNextSeason()
                        // move back to last day of season
                        end.add(Calendar.DAY_OF_MONTH, -1)
                    }
                // Inclusive count: Apr 1 (day 91) to Jun 30 (day 181) gives 91. For October to
                // December the end lands on Dec 31 of the same year, so both days come from one
                // year.
                return end[Calendar.DAY_OF_YEAR] - start[Calendar.DAY_OF_YEAR] + 1
            }
    }

    private val SEASON_MONTHS = setOf(
        Calendar.JANUARY,
        Calendar.APRIL,
        Calendar.JULY,
        Calendar.OCTOBER,
    )
}
