/*
 * Draws one stacked bar per ExerciseData item, splitting each bar into low, moderate and high
 * minute segments. It adds a dashed target line and scales the y axis to the larger of the tallest
 * bar and the target. Callers configure it through ChartBuilder, whose show or showEmpty set the
 * target and the gray empty palette on the chart before calling drawBars. Because bar width is
 * computed from the view's pixel width, drawBars waits until onMeasure has run and is replayed
 * from onLayout. Each draw clears earlier data and limit lines, then installs a fresh renderer and
 * tap listener.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.chart.axis.ScaleCalculator
import app.chart.model.ExerciseData
import app.chart.renderer.UnitBarChartRenderer
import app.chart2.WeekOrMonthLabelFormatter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.evvezo.android.h2syncapp.R

class ExerciseChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BarChart(context, attrs, defStyleAttr) {

    /**
     * Full-color segment colors, used when emptyState is false; the Empty grays below replace them
     * for the placeholder chart.
     */
    private val colorHigh = ContextCompat.getColor(context, R.color.exercise_high)
    private val colorModerate = ContextCompat.getColor(context, R.color.exercise_moderate)
    private val colorLow = ContextCompat.getColor(context, R.color.exercise_low)
    private val colorHighEmpty = ContextCompat.getColor(context, R.color.gray_600)
    private val colorModerateEmpty = ContextCompat.getColor(context, R.color.gray_500)
    private val colorLowEmpty = ContextCompat.getColor(context, R.color.gray_300)
    private val limitLineColor = ContextCompat.getColor(context, R.color.primary_green)
    private val limitLineWidth = context.resources.getDimension(R.dimen.half_dp)
    private val dashLength = context.resources.getDimension(R.dimen.xsmall)
    private val axisTextColor = ContextCompat.getColor(context, R.color.gray_600)
    private val axisTextSize = 12f
    private val valueTextColor = ContextCompat.getColor(context, R.color.gray_900)
    private val valueTextSize = 14f
    private val barWidth = context.resources.getDimension(R.dimen.medium)
    private val unitAbbreviationRes = R.string.exercise_minutes_abbreviation

    private var period = "week"
    private var measured = false
    /**
     * Holds only the most recent drawBars call made before measurement; a later call overwrites an
     * earlier one.
     */
    private var pendingRender: Runnable? = null
    /**
     * Set by ChartBuilder before drawBars; picks the gray palette in the current color helpers.
     */
    private var emptyState = false
    /**
     * Zero means no limit line is drawn, though it still takes part in the y-axis maximum.
     */
    private var targetMinutes = 0

    init {
        // Padding and margins
        extraRightOffset = 4f
        extraLeftOffset = 8f
        extraTopOffset = 32f
        extraBottomOffset = 8f

        // Interaction
        setDragXEnabled(false)
        setDragYEnabled(false)
        setScaleXEnabled(false)
        setScaleYEnabled(false)
        setHighlightPerTapEnabled(true)
        setDoubleTapToZoomEnabled(false)
        setHighlightPerDragEnabled(false)

        // General
        setNoDataText("")
        description.isEnabled = false
        legend.isEnabled = false

        // Left axis (Y)
        axisLeft.apply {
            textSize = axisTextSize
            textColor = axisTextColor
            setLabelCount(5, true)
            setDrawAxisLine(false)
        }

        // Right axis — disabled
        axisRight.isEnabled = false

        // X axis
        xAxis.apply {
            granularity = 0.5f
            position = XAxis.XAxisPosition.BOTTOM
            textSize = axisTextSize
            textColor = axisTextColor
            setDrawAxisLine(false)
            setDrawGridLines(false)
            yOffset = 8f
        }
    }

    private fun createDataSet(yValues: List<BarEntry>, colors: List<Int>): BarDataSet {
        return BarDataSet(yValues, "BarDataSet").apply {
            this.axisDependency = YAxis.AxisDependency.LEFT
            setColors(colors)
            valueTextSize = this@ExerciseChart.valueTextSize
            valueTextColor = this@ExerciseChart.valueTextColor
            // Zero alpha keeps a tapped bar visually unchanged while the selection still reaches
            // the listener.
            setHighLightAlpha(0)
        }
    }

    @ColorInt
    private fun currentHighColor(): Int = if (emptyState) colorHighEmpty else colorHigh

    @ColorInt
    private fun currentLowColor(): Int = if (emptyState) colorLowEmpty else colorLow

    @ColorInt
    private fun currentModerateColor(): Int = if (emptyState) colorModerateEmpty else colorModerate

    private fun resetChart() {
        clear()
        axisLeft.removeAllLimitLines()
    }

    private fun setBarClickListener(onBarClicked: ((Int) -> Unit)?) {
        setOnChartValueSelectedListener(BarSelectionListener(onBarClicked))
    }

    /**
     * dataList must not be empty, since max() on the minutes list below throws for an empty list.
     */
    private fun drawBars(
        dataList: List<ExerciseData>,
        onBarClicked: ((Int) -> Unit)?,
    ) {
        // width is zero before measurement and the bar width divides by it, so the call is stored
        // and replayed from onLayout.
        if (!measured) {
            pendingRender = Runnable { drawBars(dataList, onBarClicked) }
            return
        }

        resetChart()

        val minutesList = dataList
            .map { it.totalMinutes() }
            .toList()

        val dataSets = mutableListOf<IBarDataSet>()

        // Each bar gets its own data set so that its color list lines up with only the segments it
        // contains, since stacked colors are applied per segment index.
        for ((index, data) in dataList.withIndex()) {
            val values = mutableListOf<BarEntry>()
            val colors = mutableListOf<Int>()

            // An empty item still yields a zero-height entry so that its x slot and label keep
            // their place.
            if (data.isEmpty()) {
                values.add(BarEntry(index.toFloat(), 0f))
                colors.add(colorLow)
            } else {
                // Segments stack bottom to top as low, moderate, high, and zero-minute segments
                // are skipped together with their color; for example, low 0, moderate 20 and high
                // 10 give values [20, 10] and colors [moderate, high].
                val data2 = mutableListOf<Float>()
                if (data.lowMinutes > 0) {
                    data2.add(data.lowMinutes.toFloat())
                    colors.add(currentLowColor())
                }
                if (data.moderateMinutes > 0) {
                    data2.add(data.moderateMinutes.toFloat())
                    colors.add(currentModerateColor())
                }
                if (data.highMinutes > 0) {
                    data2.add(data.highMinutes.toFloat())
                    colors.add(currentHighColor())
                }
                values.add(BarEntry(index.toFloat(), data2.toFloatArray()))
            }

            dataSets.add(createDataSet(values, colors))
        }

        val barData = BarData(dataSets).apply {
            // Converts the pixel bar width into x-axis units. With n bars the axis spans about n
            // units (0..n-1 plus 0.5 on each side), so 16 px, 7 bars and a 700 px view give
            // 16*7/700 = 0.16 units, about 16 px on screen.
            barWidth = this@ExerciseChart.barWidth * dataList.size / width
            setDrawValues(false)
        }
        data = barData

        // adjust Y axis
        axisLeft.apply {
            // The target is included so that the dashed line stays inside the axis even when every
            // bar is below it; for example, bars up to 90 with a target of 150 scale to at least
            // 150.
            val max = maxOf(minutesList.max().toFloat(), targetMinutes.toFloat())
            val scale = ScaleCalculator.calculateTicks(
                0f,
                max.toFloat(),
                5,
                true,
                max<=500,
            )
            axisMinimum = 0f
            // Only the second value returned by calculateTicks is used, as the top of the axis.
            axisMaximum = scale[1]

            if (targetMinutes > 0) {
                addLimitLine(
                    LimitLine(targetMinutes.toFloat()).apply {
                        lineColor = limitLineColor
                        lineWidth = limitLineWidth
                        enableDashedLine(dashLength, dashLength, 0f)
                    },
                )
            }
        }

        // X axis
        xAxis.apply {
            // Half a unit on each side keeps the first and last bars, centered at 0 and n-1, from
            // being clipped.
            this.spaceMax = 0.5f
            this.spaceMin = 0.5f
            setLabelCount(dataList.size)
            this.valueFormatter = WeekOrMonthLabelFormatter(period, dataList)
        }

        // A new renderer is installed on every draw, replacing the chart's current bar renderer.
        setRenderer(
            UnitBarChartRenderer(
                context = context,
                provider = this,
                animator = this.animator,
                unitResId = unitAbbreviationRes,
                viewPortHandler = this.viewPortHandler,
                chart = this,
            ),
        )

        setBarClickListener(onBarClicked)

        invalidate()
    }

    /**
     * Runs after measurement in the layout pass, so width is known when a deferred drawBars is
     * replayed; the slot is cleared so that later layouts do not redraw.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        pendingRender?.run()
        pendingRender = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measured = true
    }

    /**
     * Collects data, target and click handler, then hands them to the chart. Constructing it sets
     * the chart's period at once, which the x label formatter reads in drawBars.
     */
    class ChartBuilder(
        private val chart: ExerciseChart,
        private val type: String,
    ) {
        private val dataList = arrayListOf<ExerciseData>()
        private var onBarClicked: ((Int) -> Unit)? = null
        private var minutes = 0

        init {
            chart.period = type
        }

        /**
         * show and showEmpty differ only in the list drawn and in whether the gray palette is
         * used; both use the same target and click handler.
         */
        fun show() {
            chart.targetMinutes = minutes
            chart.emptyState = false
            chart.drawBars(dataList, onBarClicked)
        }

        fun showEmpty(emptyViewDataList: List<ExerciseData>) {
            chart.targetMinutes = minutes
            chart.emptyState = true
            chart.drawBars(emptyViewDataList, onBarClicked)
        }

        /**
         * Appends rather than replaces, so repeated calls add up.
         */
        fun addData(dataList: List<ExerciseData>): ChartBuilder {
            this.dataList.addAll(dataList)
            return this
        }

        fun setOnBarClicked(onBarClicked: (Int) -> Unit): ChartBuilder {
            this.onBarClicked = onBarClicked
            return this
        }

        fun setMinutes(minutes: Int): ChartBuilder {
            this.minutes = minutes
            return this
        }
    }

    companion object
}
