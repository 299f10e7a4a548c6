/*
 * Sets up a line chart that cannot be dragged or zoomed, with an x axis spanning the minutes of
 * one day, and plots glucose data on it. The nested builder holds a fixed unit plus an optional
 * list of readings and an optional listener. It then calls one of two plot paths. plotReadings
 * splits readings into separate lines wherever consecutive points lie more than 30 minutes apart
 * and fits the left axis to the data, while plotEntries draws the given entries as one line. Both
 * paths start with resetChart, which clears the chart and sets a unit-dependent y range, and end
 * by installing a selection handler and redrawing.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.chart.CGMUtils
import app.chart.axis.ScaleCalculator
import app.chart.model.CgmData
import app.chart2.HourLabelFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.concurrent.TimeUnit

class CGMChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LineChart(context, attrs, defStyleAttr) {

    companion object

    private val primaryColor = ContextCompat.getColor(context, R.color.primary_green)

    private val lineColor = ContextCompat.getColor(context, R.color.gray_300)

    private val textColor = ContextCompat.getColor(context, R.color.gray_600)

    private val textSize = 12f

    private val dataSets = ArrayList<ILineDataSet>()

    init {
        extraRightOffset = 24f
        extraLeftOffset = 12f
        extraTopOffset = 24f
        extraBottomOffset = 8f

        isDragXEnabled = false
        isDragYEnabled = false

        isScaleXEnabled = false
        isScaleYEnabled = false
        isHighlightPerTapEnabled = true
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false

        // Set to 1440, one per minute of the day.
        maxVisibleValueCount = TimeUnit.HOURS.toMinutes(24).toInt()

        setNoDataText("")

        description.isEnabled = false

        legend.isEnabled = false

        val leftAxis = getAxisLeft()
        leftAxis.textSize = textSize
        leftAxis.textColor = textColor
        // Three evenly forced labels; plotReadings passes this count to ScaleCalculator when it
        // fits the axis to readings.
        leftAxis.setLabelCount(3, true)
        leftAxis.setDrawAxisLine(false)

        axisRight.isEnabled = false

        val xAxis = getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.yOffset = 12f
        xAxis.textSize = textSize
        xAxis.textColor = textColor
        xAxis.axisMinimum = 0f
        // X values are minutes of the day, so the axis runs from 0 to 1440.
        xAxis.axisMaximum = TimeUnit.HOURS.toMinutes(24).toFloat()
        xAxis.isGranularityEnabled = true
        xAxis.valueFormatter = HourLabelFormatter()
        // Five forced labels over 0 to 1440 fall every 360 minutes: 0, 360, 720, 1080 and 1440.
        xAxis.setLabelCount(5, true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
    }

    /**
     * Makes one data set per inner list, so separate lists draw as unconnected lines, all in the
     * given color on the left axis.
     */
    private fun buildDataSets(
        entryLines: List<List<Entry>>,
        color: Int
    ): List<LineDataSet> {
        val dataSets = arrayListOf<LineDataSet>()

        entryLines.forEach { entries ->
            val dataSet = LineDataSet(entries, "DataSet CGM").apply {
                axisDependency = YAxis.AxisDependency.LEFT
                this.color = color
                lineWidth = 2f
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawHighlightIndicators(false)
            }
            dataSets += dataSet
        }
        return dataSets.toList()
    }

    /**
     * Both plot paths call this first: it removes the old listener and data so nothing from a
     * previous plot survives.
     */
    private fun resetChart(unit: Int) {
        dataSets.clear()

        val leftAxis = getAxisLeft()
        leftAxis.axisMinimum = 0f
        // Unit 0 gives a 0 to 200 range and any other unit gives 0 to 10; plotReadings replaces
        // this range when it has readings.
        leftAxis.axisMaximum = when (unit) {
            0 -> 200f
            else -> 10f
        }

        setOnChartValueSelectedListener(null)
        clear()
    }

    private fun setSelectionListener(listener: SelectionListener?) {
        setOnChartValueSelectedListener(CGMChartSelectionHandler(listener))
    }

    /**
     * Draws all entries as one gray line and keeps the fixed range set by resetChart.
     */
    private fun plotEntries(unit: Int, entries: List<Entry>, listener: SelectionListener?) {
        resetChart(unit)

        val dataSets = buildDataSets(listOf(entries), lineColor)

        val data = LineData(dataSets)
        data.setDrawValues(false)

        setData(data)
        setSelectionListener(listener)
        invalidate()
    }

    private fun plotReadings(unit: Int, readings: List<CgmData>, listener: SelectionListener?) {

        val segments = ArrayList<List<Entry>>()

        val entries = ArrayList<Entry>()

        resetChart(unit)

        // Gaps are measured between neighbours in list order, so readings should arrive in
        // ascending time.
        readings.forEach { reading ->
            val minutesOfDay = ScaleCalculator.toMinutesOfDay(reading.date).toFloat()
            entries += Entry(minutesOfDay, reading.value)
        }

        if (entries.isNotEmpty()) {
            var previousX = entries.first().x
            var segment = ArrayList<Entry>()
            entries.forEach { entry ->
                // create a segmented line when the time gap is greater than 30 minutes
                if (entry.x - previousX > 30F) {
                    segments += segment
                    segment = ArrayList()
                }
                segment.add(entry)
                previousX = entry.x
            }
            if (segment.isNotEmpty()) {
                segments += segment
            }
        }

        val dataSets = buildDataSets(segments, primaryColor)

        val data = LineData(dataSets)
        data.setDrawValues(false)

        setData(data)

        // Runs after setData because yMin and yMax come from the data just set; with no readings
        // the range from resetChart stays.
        if (readings.isNotEmpty()) {
            val leftAxis = getAxisLeft()
            val (axisMin, axisMax) = ScaleCalculator.calculateTicks(yMin, yMax, leftAxis.labelCount)
            leftAxis.axisMinimum = axisMin
            leftAxis.axisMaximum = axisMax
        }

        setSelectionListener(listener)

        invalidate()
    }

    /**
     * The unit is fixed per builder; readings and listener are optional, and the with methods
     * return the builder for chaining.
     */
    class CGMChartBuilder(private val chart: CGMChart, private val unit: Int) {

        private var readings: List<CgmData>? = null

        private var listener: SelectionListener? = null

        fun render() {
            // Missing readings plot as empty, leaving a cleared chart with the unit's default
            // range.
            val chartEntries = readings ?: emptyList()
            chart.plotReadings(unit, chartEntries, listener)
        }

        fun renderTimeline() {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)

            val chartEntries = ArrayList<Entry>()
            // Places the sample values from midnight onward, each 30 minutes after the previous
            // one.
            CGMUtils.getSampleGlucoseList(unit).forEach { value ->
                val date = calendar.time
                val minutesOfDay = ScaleCalculator.toMinutesOfDay(date).toFloat()
                chartEntries += Entry(minutesOfDay, value)
                calendar.add(Calendar.MINUTE, 30)
            }
            chart.plotEntries(unit, chartEntries, listener)
        }

        fun withReadings(readings: List<ContinuousGlucose.Entry>) = apply {
            this.readings = readings.map { reading -> CgmData(reading) }
        }

        fun withListener(listener: SelectionListener) = apply {
            this.listener = listener
        }
    }

    /**
     * Receives no details: the same call signals both a new selection and a cleared one.
     */
    interface SelectionListener {
        fun onSelectionChanged()
    }
}
