/*
 * Turns a list of AGP records into six parallel lists: a minute-of-day position and the 95th,
 * 75th, median, 25th and 5th percentile values. Each list gets one entry per record, in input
 * order, so index i in every list refers to the same time point. The no-argument constructor gives
 * six empty lists. The helpers return 0 as a fallback or report whether there is anything to plot.
 */
package app.chart.model

import app.chart.axis.ScaleCalculator
import com.h2.dashboard.model.cgm.AGP
import java.util.Calendar

data class AGPData(
    val minutesOfDay: List<Int>,
    val percentile95Values: List<Float>,
    val percentile75Values: List<Float>,
    val medianValues: List<Float>,
    val percentile25Values: List<Float>,
    val percentile5Values: List<Float>,
) {
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    fun firstPercentile95(): Float {
        // On an empty list this returns 0F, and lastPercentile5 does the same, so callers cannot
        // tell an empty series from a real zero.
        return percentile95Values.firstOrNull() ?: 0F
    }

    fun lastPercentile5(): Float {
        return percentile5Values.lastOrNull() ?: 0F
    }

    fun hasNoData(): Boolean {
        // Because && binds tighter than ||, this is true either when all five value lists are
        // empty or when their combined sum is exactly 0f; for example, lists holding only zeros
        // give true, and minutesOfDay is never checked.
        return percentile95Values.isEmpty() && percentile75Values.isEmpty() && medianValues.isEmpty() &&
                percentile25Values.isEmpty() && percentile5Values.isEmpty() || (percentile95Values.sum() + percentile75Values.sum() + medianValues.sum() +
                percentile25Values.sum() + percentile5Values.sum()) == 0f
    }

    companion object AgpDataFactory {
        fun fromAgpList(
            list: List<AGP>
        ): AGPData {
            val minutesOfDay = mutableListOf<Int>()
            val percentile95Values = mutableListOf<Float>()
            val percentile75Values = mutableListOf<Float>()
            val medianValues = mutableListOf<Float>()
            val percentile25Values = mutableListOf<Float>()
            val percentile5Values = mutableListOf<Float>()

            list.forEach { agp ->
                // time is given as "hours:minutes"
                val hoursFromString = agp.time.split(":").first()
                val minutesFromString = agp.time.split(":").last()
                // The Calendar starts at the current moment, so only hour and minute are set and
                // seconds and milliseconds are cleared to keep the present time from leaking into
                // the Date.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, hoursFromString.toInt())
                calendar.set(Calendar.MINUTE, minutesFromString.toInt())
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val date = calendar.time
                minutesOfDay.add(ScaleCalculator.toMinutesOfDay(date))
                percentile95Values.add(agp.percentile95)
                percentile75Values.add(agp.percentile75)
                medianValues.add(agp.median)
                percentile25Values.add(agp.percentile25)
                percentile5Values.add(agp.percentile5)
            }

            return AGPData(
                minutesOfDay = minutesOfDay,
                percentile95Values = percentile95Values,
                percentile75Values = percentile75Values,
                medianValues = medianValues,
                percentile25Values = percentile25Values,
                percentile5Values = percentile5Values
            )
        }
    }
}
