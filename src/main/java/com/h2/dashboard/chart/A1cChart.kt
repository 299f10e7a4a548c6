/*
 * Draws an A1c history as a line chart on top of H2LineChart. setA1C is the entry point: with no
 * readings it plots four gray placeholder points spaced three months apart, and otherwise it
 * splits the (date, value) pairs into parallel lists. It then either hands them to the base class
 * or, when useSingleSeries is set, draws a single green series itself. That single series gets
 * translucent normal, warning and dangerous bands whose limits depend on the unit string.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.chart.axis.ScaleCalculator
import app.chart.model.ColoredLimitLine
import app.chart.model.H2FloatLineData
import app.chart.model.H2StateValueLineData
import app.chart2.FullDateFormatter
import app.chart2.ShortDateFormatter
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.h2.dashboard.model.StateValue
import com.evvezo.android.h2syncapp.R
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class A1cChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : H2LineChart(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Sample readings shown in gray when there is no data. Values are paired with dates oldest
         * first, so 7.3 lands on the earliest placeholder date.
         */
        private val placeholderValues = listOf(
            7.3f, 7.4f, 7.3f, 6.9f
        )
    }

    /**
     * Chooses between drawLimitedLineData (true) and the base class plotStateValues (false).
     * Nothing in this class changes it from false.
     */
    private var useSingleSeries = false


    /**
     * Gives the base class short date labels, while drawLimitedLineData uses FullDateFormatter
     * instead.
     */
    override fun createDateFormatter(dateList: List<Date>): ValueFormatter {
        return ShortDateFormatter(dateList)
    }

    /**
     * Builds one data set whose x values are list positions 0..n-1, so dateList must be
     * index-aligned with valueList for the x labels to match.
     */
    private fun drawLimitedLineData(unit: String, dateList: List<Date>, valueList: List<StateValue>) {
        var index = 0
        val entries: ArrayList<Entry> = ArrayList()
        for (value in valueList) {
            entries.add(Entry(index++.toFloat(), value.value))
        }

        val dataSet = LineDataSet(entries, "label").apply {
            // Zero is a fully transparent color, so value labels are drawn but invisible.
            valueTextColor = 0  //Color.TRANSPARENT
            setCircleColors(listOf(ContextCompat.getColor(context, R.color.primary_green)))
            circleHoleRadius = 0f
            circleRadius = 3f
            color = ContextCompat.getColor(context, R.color.primary_green)
            lineWidth = 2f
            setDrawValues(true)
            setDrawCircleHole(false)
            setDrawHighlightIndicators(false)
        }
        // Resets any zoom or pan before the new data replaces the old.
        fitScreen()
        xAxis.valueFormatter = FullDateFormatter(dateList)
        // Data is set before the axis is configured because the chart's yMin and yMax read from
        // the current data.
        this.data = LineData(dataSet)

        axisLeft.apply {
            removeAllLimitLines()
            // Rounds the data range to tick-aligned bounds; element 0 becomes the axis minimum and
            // element 1 the maximum.
            val scale = ScaleCalculator.calculateTicks(minValue = yMin, maxValue = yMax, axisCount = labelCount)
            axisMinimum = scale.get(0)
            axisMaximum = scale.get(1)

            // An alpha of 30 out of 255 keeps the band colors faint behind the line.
            val normalColor = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.a1c_normal), 30
            )
            val warningColor = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.a1c_warning), 30
            )
            val dangerousColor = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.a1c_dangerous), 30
            )

            // Each band is two limit lines sharing the same first argument, at its lower and upper
            // values: here 0–7, 7–8 and 8–99 for the percent unit.
            if (unit == "%") {
                addLimitLine(ColoredLimitLine(1, 0f, normalColor))
                addLimitLine(ColoredLimitLine(1, 7f, normalColor))
                addLimitLine(ColoredLimitLine(2, 7f, warningColor))
                addLimitLine(ColoredLimitLine(2, 8f, warningColor))
                addLimitLine(ColoredLimitLine(3, 8f, dangerousColor))
                addLimitLine(ColoredLimitLine(3, 99f, dangerousColor))
            } else {
                // Any unit other than "%" uses the boundaries 53 and 64 instead of 7 and 8.
                addLimitLine(ColoredLimitLine(1, 0f, normalColor))
                addLimitLine(ColoredLimitLine(1, 53f, normalColor))
                addLimitLine(ColoredLimitLine(2, 53f, warningColor))
                addLimitLine(ColoredLimitLine(2, 64f, warningColor))
                addLimitLine(ColoredLimitLine(3, 64f, dangerousColor))
                addLimitLine(ColoredLimitLine(3, 99f, dangerousColor))
            }
        }
        // Forces a redraw so the new limit lines and axis bounds appear.
        invalidate()
    }

    /**
     * Empty input shows placeholders and returns early; otherwise pair order is kept as the
     * plotting order.
     */
    fun setA1C(unit: String, a1cList: List<Pair<Date, StateValue>>) {
        if (a1cList.isEmpty()) {
            // Anchors on the 15th and starts three months ahead, so the first subtraction lands on
            // the current month. For example, with a current month of October the dates are the
            // 15th of January, April, July and October.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 15)
                add(Calendar.MONTH, 3)
            }
            val dateList = arrayListOf<Date>()
            val placeholderValueList = arrayListOf<Float>()
            placeholderValues.forEach { value ->
                placeholderValueList.add(value)
                calendar.add(Calendar.MONTH, -3)
                // Inserting at index 0 reverses the walk back in time, leaving dateList oldest
                // first.
                dateList.add(0, calendar.time)


            }
            // Placeholders are plain floats in gray, with no target range or goal.
            super.plotEntries(
                dateList, listOf(
                    H2FloatLineData(
                        lineColorRes = R.color.gray_300,
                        valueColorRes = R.color.gray_300,
                        placeholderValueList
                    )
                ),
                targetRange = null, goal = null
            )
            return
        }

        val dateList = arrayListOf<Date>()
        val valueList = arrayListOf<StateValue>()
        a1cList.forEach { pair ->
            dateList.add(pair.first)
            valueList.add(pair.second)
        }
        if (useSingleSeries) {
            drawLimitedLineData(unit, dateList, valueList)
        } else {
            // The default path leaves limit bands and axis bounds to the base class.
            super.plotStateValues(
                dateList, listOf(
                    H2StateValueLineData(
                        lineColorRes = R.color.primary_green,
                        valueList
                    )
                ),
                targetRange = null, goal = null
            )
        }
    }
}
