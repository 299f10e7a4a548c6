/*
 * Plots pulse as a single line through H2LineChart. An empty list draws six gray sample readings
 * over the six preceding days; otherwise each date and StateValue pair is plotted in green.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import app.chart.model.H2FloatLineData
import app.chart.model.H2StateValueLineData
import com.h2.dashboard.model.StateValue
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date

class PulseChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : H2LineChart(context, attrs, defStyleAttr) {
    companion object {
        private val pulseSamples = listOf(83f, 91f, 92f, 83f, 85f, 76f)
    }

    fun setPulse(pulseList: List<Pair<Date, StateValue>>, targetRange: Pair<Int, Int>? = null) {
        if (pulseList.isEmpty()) {
            val dateList = ArrayList<Date>()
            val pulseLine = ArrayList<Float>()
            val calendar = Calendar.getInstance()

            // Each sample steps the calendar back a day and inserts its date at the front, so the
            // dates run oldest first and end yesterday.
            for (sample in pulseSamples) {
                pulseLine.add(sample)
                calendar.add(Calendar.DATE, -1)
                dateList.add(0, calendar.time)
            }

            val colors = listOf(
                H2FloatLineData(R.color.gray_300, R.color.gray_300, pulseLine),
            )
            super.plotEntries(dateList, colors, null, null)
        } else {
            val dateList = ArrayList<Date>()
            val pulseLine = ArrayList<StateValue>()

            for ((date, pulse) in pulseList) {
                dateList.add(date)
                pulseLine.add(pulse)
            }

            val colors = listOf(
                H2StateValueLineData(R.color.primary_green, pulseLine),
            )
            // The optional integer target range is converted to floats for plotStateValues, and
            // null passes no range; the sample branch never uses it.
            super.plotStateValues(dateList, colors, targetRange?.let { Pair(it.first.toFloat(), it.second.toFloat()) }, null)
        }
    }
}
