/*
 * Draws a bar chart of step counts, one bar per StepData item, with an optional dashed daily goal
 * line. A caller goes through StepChartBuilder, which sets period when it is created, then sets
 * dailyGoal and the bar color mode on the chart before calling drawSteps. drawSteps needs the view
 * width to size the bars, so until onMeasure has run it stores itself as pendingUpdate, which
 * onLayout runs once and then clears. Each draw resets the view, then replaces the data, axis
 * range, limit lines, label formatter and renderer.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.evvezo.android.h2syncapp.R
import app.chart2.PeriodLabelFormatter
import app.chart.model.StepData
import app.chart.renderer.UnitBarChartRenderer
import app.chart.axis.ScaleCalculator

class StepChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr) {

    companion object

    private val stepColor: Int = androidx.core.content.ContextCompat.getColor(context, R.color.step)
    private val inactiveColor: Int = androidx.core.content.ContextCompat.getColor(context, R.color.gray_300)
    private val goalLineColor: Int = androidx.core.content.ContextCompat.getColor(context, R.color.primary_green)
    private val goalLineWidth: Float = context.resources.getDimension(R.dimen.half_dp)
    private val dashLength: Float = context.resources.getDimension(R.dimen.xsmall)
    private val axisTextColor: Int = androidx.core.content.ContextCompat.getColor(context, R.color.gray_600)
    private val axisTextSize: Float = 12f
    private val valueTextColor: Int = androidx.core.content.ContextCompat.getColor(context, R.color.gray_900)
    private val valueTextSize: Float = 14f
    private val stepsLabelRes: Int = R.string.steps

    /**
     * Set by onMeasure and never cleared, so only draws requested before the first measure are
     * deferred.
     */
    private var isMeasured = false
    /**
     * Holds at most one deferred draw, so a later call before layout replaces an earlier one and
     * only the latest data is drawn.
     */
    private var pendingUpdate: Runnable? = null
    private var useGrayBars = false
    private var dailyGoal = 0
    /**
     * Compared with "month" for bar width and with "week" in showHighlighted; any other value
     * takes the other branch in each.
     */
    private var period = "week"

    init {
        setExtraRightOffset(4f)
        setExtraLeftOffset(4f)
        setExtraTopOffset(32f)
        setExtraBottomOffset(8f)
        isDragXEnabled = false
        isDragYEnabled = false
        isScaleXEnabled = false
        isScaleYEnabled = false
        isHighlightPerTapEnabled = true
        setDoubleTapToZoomEnabled(false)
        isHighlightPerDragEnabled = false
        setNoDataText("")

        description.isEnabled = false
        legend.isEnabled = false

        axisLeft.textSize = axisTextSize
        axisLeft.textColor = axisTextColor
        axisLeft.setLabelCount(5, true)
        axisLeft.setDrawAxisLine(false)
        axisRight.isEnabled = false

        xAxis.granularity = 0.5f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = axisTextSize
        xAxis.textColor = axisTextColor
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.yOffset = 8f
    }

    private fun createDataSet(yValues: List<BarEntry>): BarDataSet {
        val dataSet = BarDataSet(yValues, "BarDataSet")
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        // Each data set gets a single color: gray when showHighlighted set useGrayBars, otherwise
        // the step color from show.
        dataSet.colors = mutableListOf(if (useGrayBars) inactiveColor else stepColor)
        dataSet.valueTextSize = valueTextSize
        dataSet.valueTextColor = valueTextColor
        // With an alpha of 0, a tapped bar gets no visible highlight overlay even though tap
        // highlighting is enabled.
        dataSet.highLightAlpha = 0
        return dataSet
    }

    private fun barWidthForPeriod(): Float {
        return context.resources.getDimension(
            if ("month" == period) {
                R.dimen.small
            } else {
                R.dimen.medium
            }
        )
    }

    private fun resetView() {
        // Resets the viewport and drops the old data before new data is added; limit lines live on
        // the axis rather than in the data, so they are removed separately or they would pile up
        // on each draw.
        fitScreen()
        clear()

        axisLeft.removeAllLimitLines()
    }

    private fun drawSteps(dataList: List<StepData>) {
        // Drawing needs the measured width, so defer until the next layout pass
        if (!isMeasured) {
            pendingUpdate = Runnable { drawSteps(dataList) }
            return
        }

        resetView()

        val dataSets = ArrayList<IBarDataSet>()
        // Each day gets its own single-entry data set at x = index, so bars sit one x unit apart.
        dataList.forEachIndexed { index, entry ->
            val dataSet = createDataSet(listOf(BarEntry(index.toFloat(), entry.steps.toFloat())))
            dataSets.add(dataSet)
        }

        val chartData = BarData(dataSets)
        // Converts a pixel size to x units: with spaceMin and spaceMax of 0.5, the x range spans
        // dataList.size units across roughly the view width. For example, a 24 px dimension with 7
        // bars in a 700 px view gives 24 * 7 / 700 = 0.24 units, about 24 px per bar.
        chartData.barWidth = (barWidthForPeriod() * dataList.size / width)
        chartData.setDrawValues(false)
        data = chartData

        // The y axis scale is derived from the highest step count or the daily goal, whichever is larger
        val max = dataList.map { entry ->
            entry.steps
        }.sorted().lastOrNull()?.toInt() ?: 0

        // The larger of the highest count and dailyGoal feeds a five-tick scale, so a goal above
        // every bar still sets the range; the second element of the result becomes the axis top.
        val range = ScaleCalculator.calculateTicks(0f, maxOf(max, dailyGoal).toFloat(), 5, true, false)

        axisLeft.axisMinimum = 0f
        axisLeft.axisMaximum = range[1]

        // A goal of 0 or less draws no goal line.
        if (dailyGoal > 0) {
            val goalLine = LimitLine(dailyGoal.toFloat()).apply {
                lineColor = goalLineColor
                lineWidth = goalLineWidth
                enableDashedLine(dashLength, dashLength, 0f)
            }

            axisLeft.addLimitLine(goalLine)
        }

        xAxis.spaceMax = 0.5f
        xAxis.spaceMin = 0.5f

        // One label per bar; the formatter is given the period and the same list the bars come
        // from.
        xAxis.setLabelCount(dataList.size)
        xAxis.valueFormatter = PeriodLabelFormatter(period, dataList)

        // A new renderer is set on every draw and is handed the steps label resource.
        renderer = UnitBarChartRenderer(context, this, animator, stepsLabelRes, viewPortHandler, this)

        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Runs after super so the view width is in place when a deferred draw sizes its bars; it
        // is cleared afterwards so the draw does not repeat on the next layout.
        pendingUpdate?.run()
        pendingUpdate = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        isMeasured = true
    }

    /**
     * Collects steps and a goal, then draws them with show, or draws gray placeholder bars with
     * showHighlighted. The chart's period changes as soon as a builder is created, before either
     * method is called.
     */
    class StepChartBuilder(private val chart: StepChart, private val period: String) {

        private val steps = ArrayList<StepData>()
        private var dailyGoal = 0

        init {
            chart.period = period
        }

        fun show() {
            chart.dailyGoal = dailyGoal
            chart.useGrayBars = false
            chart.drawSteps(steps)
        }

        fun showHighlighted() {
            chart.dailyGoal = dailyGoal
            chart.useGrayBars = true
            // Ignores the added steps and draws ScaleCalculator's weekly points for "week" or its
            // monthly points for any other period.
            chart.drawSteps(if ("week" == period) ScaleCalculator.getWeeklyDataPoints() else ScaleCalculator.getMonthlyDataPoints())
        }

        fun addSteps(dataList: List<StepData>): StepChartBuilder {
            this.steps.addAll(dataList)
            return this
        }

        fun setDailyGoal(dailyStepGoal: Int): StepChartBuilder {
            this.dailyGoal = dailyStepGoal
            return this
        }
    }
}
