package com.h2.dashboard.chart

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.chart.axis.ScaleCalculator
import app.chart.model.TimeInRangeData
import app.chart.renderer.EmphasizedAxisRenderer
import app.chart.renderer.UnitBarChartRenderer2
import app.chart2.GlucoseRangeFormatter
import app.chart2.UnitSuffixFormatter
import app.theme.RangeColors
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.evvezo.android.h2syncapp.R

/**
 * Bar chart showing the share of time spent in each glucose range:
 * - One bar per range, labelled with its percentage
 * - Reference line at the bottom of the left axis (gray300, 1dp)
 * - Left axis labels and lines hidden
 * - Bars colored by range type
 */
class TimeInRangeChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarChart(context, attrs, defStyle) {

    /**
     * Appended to every bar value by the formatter and passed to the custom renderer as its unit
     * string.
     */
    private val percentSign = context.getString(R.string.percent_sign)

    // Gray for empty state
    private val emptyBarColor = ContextCompat.getColor(context, R.color.gray_300)

    private val xAxisLabelColor = ContextCompat.getColor(context, R.color.gray_600)
    // Color of the emphasized x-axis label
    private val highlightLabelColor = ContextCompat.getColor(context, R.color.gray_900)
    private val yAxisTextColor = ContextCompat.getColor(context, R.color.gray_900)
    private val labelTextSize = 12f // 12sp
    private val barValueTextSize = 14f
    // Reference line constants
    private val limitLineColor = ContextCompat.getColor(context, R.color.gray_300)

    init {
        // Basic chart setup
        setDrawBorders(false)
        extraRightOffset = 4f
        extraLeftOffset = 8f
        extraTopOffset = 20f
        extraBottomOffset = 8f
        setDrawGridBackground(false)
        isDragXEnabled = false
        isDragYEnabled = false
        setScaleXEnabled(false)
        setScaleYEnabled(false)
        setHighlightPerTapEnabled(false)
        setDoubleTapToZoomEnabled(false)
        setHighlightPerDragEnabled(false)
        setNoDataText("") // Disable "No chart data available" text

        // Hide description and legend
        description.isEnabled = false
        legend.isEnabled = false

        // Configure left Y-axis - labels and lines hidden
        axisLeft.apply {
            textSize = labelTextSize
            textColor = xAxisLabelColor
            axisMinimum = 0f
            // Default 0–80 range, also restored by renderData when there is nothing to scale to.
            // Five forced labels on it fall every 20 (0, 20, 40, 60, 80).
            axisMaximum = 80f
            setLabelCount(5, true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawLimitLinesBehindData(true)
        }

        // Disable right axis
        axisRight.isEnabled = false

        // Configure X-axis (bottom)
        xAxis.apply {
            // Bars sit at x = range type 1..5. The axis spans 0.5–5.5 so each bar has half a unit
            // of margin, and 11 forced labels land on every 0.5 step (0.5, 1.0, … 5.5).
            granularity = 0.5f
            position = XAxis.XAxisPosition.BOTTOM
            textSize = labelTextSize
            textColor = xAxisLabelColor
            // Set axis range with half-unit offset at first and last by default
            axisMinimum = 0.5f
            axisMaximum = 5.5f
            setLabelCount(11, true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
        }

        // Set custom renderer for bar chart with emphasis drawing
        renderer = UnitBarChartRenderer2(
            unitString = percentSign,
            chart = this,
            animator = animator,
            viewPortHandler = viewPortHandler,
            yAxisTextColor = yAxisTextColor,
            yAxisTextSize = 14f
        )
    }

    private fun createDataSet(barEntry: BarEntry, barColor: Int): BarDataSet {
        val barDataSet = BarDataSet(
            listOf(barEntry),
            "DataSet Percentile Count"
        )

        barDataSet.axisDependency = YAxis.AxisDependency.LEFT
        barDataSet.color = barColor
        barDataSet.valueTextSize = barValueTextSize
        barDataSet.valueTextColor = yAxisTextColor

        setHighlightPerTapEnabled(false)
        return barDataSet
    }

    companion object


    /**
     * Draws one single-entry dataset per range so each bar can carry its own color and value
     * styling. forceEmptyData paints every bar gray and keeps the default 0–80 axis.
     */
    private fun renderData(unitRes: Int, timeInRangeData: List<TimeInRangeData>, forceEmptyData: Boolean) {
        val dataSets = arrayListOf<IBarDataSet>()

        // Filter out data with 0 percentage
        val nonZeroData = ArrayList(timeInRangeData.filter { it.percentage > 0 })

        nonZeroData.forEachIndexed { _, data ->
            // Create BarEntry with x = range type, y = percentage
            val barEntry = BarEntry(data.type.toFloat(), data.percentage.toFloat())

            // Create dataset for each bar
            val barDataSet = createDataSet(
                barEntry,
                if (forceEmptyData) {
                    emptyBarColor
                } else {
                    RangeColors.getRangeColor(context, data.type)
                }
            )

            // Set value formatter to append %
            barDataSet.valueFormatter = UnitSuffixFormatter(percentSign)

            // Style the optimal range bar (type 3) with Bold 18
            if (data.type == 3) {
                barDataSet.valueTextSize = 18f
                barDataSet.valueTypeface = Typeface.DEFAULT_BOLD
            }

            dataSets.add(barDataSet)
        }

        val barData = BarData(dataSets)
        // Width is in x-axis units, about a quarter of the one-unit spacing between ranges.
        barData.barWidth = 0.26f
        barData.setDrawValues(true)
        // Must be assigned before the axis math below, which reads yMin and yMax from this data.
        this.data = barData

        // Set Y-axis values
        val leftAxis = getAxisLeft()
        if (dataSets.isNotEmpty() && !forceEmptyData) {
            // Calculate Y-axis range using ScaleCalculator.calculateTicks
            // If range is less than 5, set start to yMin - 5
            val adjustedYMin = if (this.yMax - this.yMin >= 5f) {
                this.yMin
            } else {
                this.yMin - 5
            }

            val ticks = ScaleCalculator.calculateTicks(adjustedYMin, this.yMax, 5)
            leftAxis.axisMinimum= ticks[0]
            // Capped at 100 because values are percentages.
            leftAxis.axisMaximum= ticks[1].coerceAtMost(100f)
        } else {
            leftAxis.apply {
                axisMinimum = 0f
                axisMaximum = 80f

            }
        }

        // Update reference line based on current axis minimum
        updateLimitLine()

        // Update X-axis formatter and renderer emphasizing the range label
        val formatter = GlucoseRangeFormatter(context, unitRes, timeInRangeData)
        xAxis.valueFormatter = formatter
        val xAxisRenderer = EmphasizedAxisRenderer(
            viewPortHandler = viewPortHandler,
            xAxis = xAxis,
            trans = getTransformer(YAxis.AxisDependency.LEFT),
            emphasizedXValue = formatter.getRangeLabel(),
            emphasizedTypeface = Typeface.DEFAULT_BOLD,
            emphasizedTextColor = highlightLabelColor
        )
        // Replaced on every render so the emphasized label follows the current formatter.
        this.mXAxisRenderer = xAxisRenderer

        invalidate()
    }

    /**
     * Draws a reference line at the minimum of the left axis
     */
    private fun updateLimitLine() {
        val leftAxis = this.axisLeft
        val currentMin = leftAxis.axisMinimum
        // Clears the previous line first so repeated renders leave exactly one.
        leftAxis.removeAllLimitLines()
        leftAxis.apply {
            addLimitLine(LimitLine(currentMin).apply {
                lineColor = limitLineColor
                lineWidth = 1f
            })
            setDrawLimitLinesBehindData(true)
        }
    }

    class TimeInRangeChartBinder(private val chart: TimeInRangeChart, private val unitRes: Int) {

        private var timeInRangeData: List<TimeInRangeData>? = null

        private fun buildMgdlRanges(withData: Boolean): List<TimeInRangeData> {
            val timeInRangeData = ScaleCalculator.buildHighRanges(70f, 180f)
            // Update percentage and detailed info for MGDL demo data (TIR: 65%)
            if (withData) {
                timeInRangeData.forEach { data ->
                    when (data.type) {
                        1 -> data.percentage = 1
                        2 -> data.percentage = 4
                        3 -> data.percentage = 65 // Optimal
                        4 -> data.percentage = 25
                        5 -> data.percentage = 5
                    }
                }
            }
            return timeInRangeData
        }

        private fun buildMmolRanges(withData: Boolean): List<TimeInRangeData> {
            // mmol/L bounds matching the 70 and 180 mg/dL bounds of buildMgdlRanges.
            val timeInRangeData = ScaleCalculator.buildLowRanges(3.9f, 10f)
            // Update percentage and detailed info for mmol/L demo data (TIR: 65%)
            if (withData) {
                timeInRangeData.forEach { data ->
                    when (data.type) {
                        1 -> data.percentage = 1
                        2 -> data.percentage = 4
                        3 -> data.percentage = 65 // Optimal
                        4 -> data.percentage = 25
                        5 -> data.percentage = 5
                    }
                }
            }
            return timeInRangeData
        }

        fun refresh() {
            // With no data supplied, an empty list yields no bars and the default axis.
            chart.renderData(unitRes, this.timeInRangeData ?: emptyList(), false)
        }

        fun showDemoData() {
            // Unit 0 is mg/dL
            val timeInRangeData = if (unitRes == 0) {
                buildMgdlRanges(true)
            } else {
                buildMmolRanges(true)
            }
            // forceEmptyData true shows the demo bars in gray on the fixed 0–80 axis.
            chart.renderData(unitRes, timeInRangeData, true)
        }

        fun showEmptyData() {
            val timeInRangeData = if (unitRes == 0) {
                buildMgdlRanges(false)
            } else {
                buildMmolRanges(false)
            }
            chart.renderData(unitRes, timeInRangeData, true)
        }

        fun withData(timeInRangeData: List<TimeInRangeData>): TimeInRangeChartBinder {
            this.timeInRangeData = timeInRangeData
            return this
        }
    }
}
