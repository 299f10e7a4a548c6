/*
 * Plots systolic and diastolic pressure as two lines through H2LineChart. For an empty list,
 * setPressure draws six built-in sample pairs in gray, dated over the six preceding days.
 * Otherwise it takes each record's date, systolic and diastolic values and hands them to
 * plotStateValues in two distinct colors.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import app.chart.model.H2FloatLineData
import app.chart.model.H2StateValueLineData
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.pressure.Pressure
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date

class PressureChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : H2LineChart(context, attrs, defStyleAttr) {
    companion object {
        private val diastolicSamples = listOf(73f, 75f, 71f, 64f, 89f, 83f)
        private val systolicSamples = listOf(140f, 145f, 141f, 131f, 139f, 136f)
    }

    fun setPressure(pressureList: List<Pressure>) {
        if (pressureList.isEmpty()) {
            val dateList = ArrayList<Date>()
            val systolicLine = ArrayList<Float>()
            val diastolicLine = ArrayList<Float>()
            val calendar = Calendar.getInstance()

            var currentIndex = 0
            // Stops at the shorter sample list. Each pass moves the calendar back one day and
            // inserts at the front, so the six dates run from six days ago to yesterday.
            while (currentIndex < systolicSamples.size && currentIndex < diastolicSamples.size) {
                systolicLine.add(systolicSamples[currentIndex])
                diastolicLine.add(diastolicSamples[currentIndex])
                currentIndex++

                calendar.add(Calendar.DATE, -1)
                dateList.add(0, calendar.time)
            }

            val colors = listOf(
                H2FloatLineData(R.color.gray_300, R.color.gray_300, systolicLine),
                H2FloatLineData(R.color.gray_300, R.color.gray_300, diastolicLine)
            )
            super.plotEntries(dateList, colors, null, null)
        } else {
            val dateList = ArrayList<Date>()
            val systolicLine = ArrayList<StateValue>()
            val diastolicLine = ArrayList<StateValue>()

            // Records are used in list order without sorting, so the dates and both lines stay
            // aligned by index.
            for (record in pressureList) {
                dateList.add(record.date)
                systolicLine.add(record.systolic)
                diastolicLine.add(record.diastolic)
            }

            val colors = listOf(
                H2StateValueLineData(R.color.primary_dark, systolicLine),
                H2StateValueLineData(R.color.long_acting_insulin, diastolicLine)
            )
            super.plotStateValues(dateList, colors, null, null)
        }
    }
}
