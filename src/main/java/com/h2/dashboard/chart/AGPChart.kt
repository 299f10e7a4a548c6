/*
 * Draws a 24-hour glucose percentile chart with a median line, insulin doses as scatter points on
 * the right axis, and dashed target-range lines on the left axis. Callers set inputs on
 * ChartBuilder, and build() fills in defaults and calls bindData. bindData resets shared state
 * through resetChart, then fills the shared lineDataSets and scatterDataSets lists through
 * populateAgpData and setupInsulinScatter. It then wraps those lists in CombinedData, installs a
 * fresh IconOverlayRenderer and restores the selected bucket. A tap moves the x-axis highlight and
 * the selection, and the selection renderer reports the chosen bucket back through bucketListener
 * to the current OnBucketSelectListener.
 */
package com.h2.dashboard.chart

import app.chart.model.AGPData
import app.chart.model.InsulinData
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.chart.CGMUtils
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.h2.medication.model.enums.InsulinCategory
import com.evvezo.android.h2syncapp.R
import util.DimensionUtils as DisplayUtils
import app.chart2.HourLabelFormatter
import com.h2.dashboard.chart.listener.H2ChartGestureListener
import app.chart.renderer.HighlightXAxisRenderer
import app.chart.renderer.IconOverlayRenderer
import app.chart.renderer.SelectionRenderer
import app.chart.axis.ScaleCalculator
import app.files3.UnitLabels
import java.util.concurrent.TimeUnit

/**
 * The x axis is minute of day (0–1440). Glucose values use the left axis and insulin servings use
 * the right axis.
 */
class AGPChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {
    private val grayBackgroundColor = ContextCompat.getColor(context, R.color.gray_100)
    private val grayTextColor = ContextCompat.getColor(context, R.color.gray_600)
    private val primaryGreenColor = ContextCompat.getColor(context, R.color.primary_green)
    private val primaryDarkColor = ContextCompat.getColor(context, R.color.primary_dark)
    private val primaryGreenAlpha20Color =
        ContextCompat.getColor(context, R.color.primary_green_alpha_20)
    private val primaryGreenAlpha60Color =
        ContextCompat.getColor(context, R.color.primary_green_alpha_60)

    /**
     * Colours keyed by insulin category. setupInsulinScatter builds a dataset only for categories
     * present in this map.
     */
    private val insulinColorMap = ScaleCalculator.getInsulinColors(context)

    /**
     * The same size is used for the labels of all three axes.
     */
    private val textSize = 12f

    /**
     * Passed to the overlay renderer as the insulin unit label, next to the glucose unit label.
     */
    private val unitLabel = context.getString(R.string.insulin_unit)

    /**
     * These lists are reused across binds. resetChart must clear them before each bind, or old
     * datasets would stay on the chart.
     */
    private val lineDataSets = arrayListOf<ILineDataSet>()
    private val scatterDataSets = arrayListOf<IScatterDataSet>()
    /**
     * Reads listener only when a selection happens, so it always forwards to whichever listener
     * the latest bindData stored. While listener is null, selections are dropped.
     */
    private val bucketListener: SelectionRenderer.SelectionListener = object : SelectionRenderer.SelectionListener {
        override fun onSelected(index: Int) {
            listener?.onBucketSelected(index)
        }
    }
    private var listener: OnBucketSelectListener? = null
    /**
     * -1 means no bucket. Only bindData sets a real index, and only when the data is not empty.
     */
    private var selectedBucketIndex = -1

    // Initial
    init {
        // A top offset of 24 is the empty-chart value. bindData raises it to 52 when there is
        // data, and resetChart puts 24 back.
        setExtraRightOffset(4f)
        setExtraLeftOffset(4f)
        setExtraTopOffset(24f)
        setExtraBottomOffset(8f)
        // Dragging and zooming are off, so the full day always fits the view. Taps are the only
        // interaction that changes the selection.
        isDragXEnabled = false
        isDragYEnabled = false
        isScaleXEnabled = false
        isScaleYEnabled = false
        isHighlightPerTapEnabled = true
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false
        setNoDataText("")

        // Legend and Description
        description.isEnabled = false
        legend.isEnabled = false

        // Y-Left
        val yLeftAxis = axisLeft
        yLeftAxis.xOffset = 8f
        yLeftAxis.textSize = textSize
        yLeftAxis.textColor = grayTextColor
        yLeftAxis.setLabelCount(5, true)
        yLeftAxis.setDrawGridLinesBehindData(false)
        yLeftAxis.setDrawLimitLinesBehindData(true)
        yLeftAxis.setDrawAxisLine(false)

        // Y-Right
        val yRightAxis = axisRight
        yRightAxis.xOffset = 8f
        yRightAxis.textSize = textSize
        yRightAxis.textColor = grayTextColor
        // Default insulin range, which resetChart restores. setupInsulinScatter replaces it when
        // doses exist.
        yRightAxis.axisMinimum = 4f
        yRightAxis.axisMaximum = 20f
        yRightAxis.setLabelCount(5, true)
        yRightAxis.setDrawAxisLine(false)

        // Override X-Axis
        setXAxisRenderer(
            HighlightXAxisRenderer(
                context,
                getViewPortHandler(),
                getXAxis(),
                getTransformer(getAxisLeft().axisDependency)
            )
        )

        // X-Axis
        val xAxis = xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.yOffset = 8f
        xAxis.textSize = textSize
        xAxis.textColor = grayTextColor
        xAxis.axisMinimum = 0f
        // 24 hours is 1440 minutes, which matches the minute-of-day x values.
        xAxis.axisMaximum = TimeUnit.HOURS.toMinutes(24).toFloat()
        xAxis.isGranularityEnabled = true
        xAxis.valueFormatter = HourLabelFormatter()
        // Forcing 5 labels over 0–1440 places them at 0, 360, 720, 1080 and 1440 minutes, which is
        // every 6 hours.
        xAxis.setLabelCount(5, true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)

        // Lines are drawn first, so the insulin dots always sit on top of the bands and the
        // median.
        drawOrder = arrayOf(CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER)
    }

    /**
     * Installed only when bindData has data. resetChart removes it, so taps on an empty chart do
     * nothing.
     */
    private fun setupGestureListener() {
        onChartGestureListener = object : H2ChartGestureListener() {
            override fun onChartSingleTapped(me: MotionEvent?) {
                // me.x is in pixels. The old selection animates out first, and the new bucket is
                // selected at the tap position only in the completion callback.
                if (me != null) {
                    (rendererXAxis as HighlightXAxisRenderer).updateHighlight(me.x)
                    val selectionRenderer = renderer as SelectionRenderer
                    selectionRenderer.animateOut { selectionRenderer.selectAt(me.x) }
                }
            }
        }
    }

    /**
     * Fill target for the 25th-percentile line: its fill runs down to the bottom of the left axis.
     */
    private fun lowerBoundFill(
        dataSet: ILineDataSet?,
        dataProvider: LineDataProvider?
    ): Float {
        return axisLeft.axisMinimum
    }

    /**
     * Fill target for the 75th-percentile line: its fill runs up to the top of the left axis.
     */
    private fun upperBoundFill(
        dataSet: ILineDataSet?,
        dataProvider: LineDataProvider?
    ): Float {
        return axisLeft.axisMaximum
    }

    /**
     * Same bottom edge as lowerBoundFill, used by the opaque 5th-percentile fill.
     */
    private fun lowerBoundOuterFill(
        dataSet: ILineDataSet?,
        dataProvider: LineDataProvider?
    ): Float {
        return axisLeft.axisMinimum
    }

    /**
     * Same top edge as upperBoundFill, used by the opaque 95th-percentile fill.
     */
    private fun upperBoundOuterFill(
        dataSet: ILineDataSet?,
        dataProvider: LineDataProvider?
    ): Float {
        return axisLeft.axisMaximum
    }

    private fun createQuartileDataSet(values: List<Entry>): LineDataSet {
        return createLineDataSet(values, "DataSet 25th-75th").apply {
            color = primaryGreenAlpha20Color
            setFillColor(Color.WHITE)
            // 153 of 255 is 60% opacity, so the green grid background still shows through this
            // white fill.
            fillAlpha = 153
        }
    }

    private fun createOuterDataSet(values: List<Entry>): LineDataSet {
        return createLineDataSet(values, "DataSet 5th-95th").apply {
            color = grayBackgroundColor
            setFillColor(grayBackgroundColor)
            // A fully opaque fill hides everything beyond the 5th–95th band.
            fillAlpha = 255
        }
    }

    private fun createLineDataSet(values: List<Entry>, label: String): LineDataSet {
        return LineDataSet(values, label).apply {
            axisDependency = YAxis.AxisDependency.LEFT
            // A zero line width leaves only the fill area visible for the band edges.
            lineWidth = 0f
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawFilled(true)
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawHighlightIndicators(false)
        }
    }

    private fun createInsulinDataSet(values: List<Entry>, circleColor: Int): ScatterDataSet {
        return ScatterDataSet(values, "DataSet Insulin").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            setScatterShape(ScatterChart.ScatterShape.CIRCLE)
            // The dot size is converted from 6 dp to pixels, so it looks the same on any screen
            // density.
            scatterShapeSize = DisplayUtils.dpToPx(6)
            color = circleColor
            setDrawHighlightIndicators(false)
        }
    }

    /**
     * Dash length and gap both equal the xsmall dimension.
     */
    private fun createLimitLine(limit: Float): LimitLine {
        val utilValue = context.resources.getDimension(R.dimen.xsmall)
        return LimitLine(
            limit
        ).apply {
            lineColor = primaryGreenColor
            lineWidth = 1f
            enableDashedLine(utilValue, utilValue, 0f)
        }
    }

    private fun createMedianDataSet(values: List<Entry>): LineDataSet {
        return LineDataSet(values, "DataSet Median").apply {
            axisDependency = YAxis.AxisDependency.LEFT
            color = primaryDarkColor
            lineWidth = 1f
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawHighlightIndicators(false)
        }
    }

    /**
     * Collects optional inputs. build() replaces each missing one with a default before binding.
     */
    class ChartBuilder(
        private val chart: AGPChart,
        private val glucoseUnit: Int
    ) {
        private var agpData: AGPData? = null
        private var insulinList: List<InsulinData>? = null
        private var targetRange: Pair<Float, Float>? = null
        private var listener: OnBucketSelectListener? = null
        /**
         * Defaults to 0, so a built chart selects the first bucket unless told otherwise. The
         * chart's own unselected value is -1.
         */
        private var bucketIndex = 0

        fun setAgpData(agpData: AGPData): ChartBuilder {
            this.agpData = agpData
            return this
        }

        fun setInsulinList(list: List<InsulinData>): ChartBuilder {
            this.insulinList = list
            return this
        }

        fun setListener(listener: OnBucketSelectListener): ChartBuilder {
            this.listener = listener
            return this
        }

        fun setBucketIndex(bucketIndex: Int): ChartBuilder {
            this.bucketIndex = bucketIndex
            return this
        }

        fun setTargetRange(targetRange: Pair<Float, Float>?): ChartBuilder {
            this.targetRange = targetRange
            return this
        }

        /**
         * Always binds exactly once, either with the caller's target range or with a unit-based
         * default. Missing data becomes an empty AGPData and a missing insulin list becomes an
         * empty list.
         */
        fun build() {
            val data = this.agpData ?: AGPData()
            val insulinList = this.insulinList ?: emptyList()
            val targetRange = this.targetRange

            // Both bounds must be above -1. For example, (-1f, 180f) or a null range falls through
            // to the default, while (70f, 180f) is used as given.
            if (targetRange != null && targetRange.first > -1 && targetRange.second > -1) {
                chart.bindData(glucoseUnit, data, insulinList, targetRange, listener, bucketIndex)
                return
            }

            // 0: mg/dL, otherwise mmol/L
            val defaultTargetRange = if (glucoseUnit == 0) {
                // For glucoseUnit 0 the default is 70–180. Any other unit gets 3.9–10.
                Pair(70f, 180f)
            } else {
                Pair(3.9f, 10f)
            }
            chart.bindData(glucoseUnit, data, insulinList, defaultTargetRange, listener, bucketIndex)
        }
    }

    /**
     * Builds one entry per minute of day for each percentile band and the median. Non-positive
     * values are replaced by a fallback median, and every band is closed with an extra point at x
     * = 1440 so the curves reach the right edge.
     */
    private fun populateAgpData(agpData: AGPData, targetRange: Pair<Float, Float>) {
        val val95Values = arrayListOf<Entry>()
        val val75Values = arrayListOf<Entry>()
        val valMedianValues = arrayListOf<Entry>()
        val val25Values = arrayListOf<Entry>()
        val val5Values = arrayListOf<Entry>()

        // Background
        setGridBackgroundColor(primaryGreenAlpha60Color)
        setDrawGridBackground(true)

        // Draw Y-Left-Axis
        val yAxis = axisLeft
        // The lower bound is never above the target low and the upper bound never below the target
        // high. Elements 0 and 1 of the result become the axis minimum and maximum.
        val rangeTicks = ScaleCalculator.calculateTicks(
            minValue = agpData.lastPercentile5().coerceAtMost(targetRange.first),
            maxValue = agpData.firstPercentile95().coerceAtLeast(targetRange.second),
            axisCount = 5
        )
        yAxis.axisMinimum = rangeTicks[0]
        yAxis.axisMaximum = rangeTicks[1]

        // Search for first and last value > 0
        val frontIdx = agpData.medianValues.indexOfFirst { it > 0f }
        val backIdx = agpData.medianValues.indexOfLast { it > 0f }

        // Fill valid points only
        for ((i, minuteOfDay) in agpData.minutesOfDay.withIndex()) {
            // Prevent out of boundary and always fill frontIdx or backIdx;
            val fallbackIdx = if (i <= frontIdx) frontIdx else backIdx
            // Example: with frontIdx 3 and backIdx 280, minutes 0–3 fall back to median[3] and
            // every later minute falls back to median[280]. Gaps after the first valid point
            // therefore take the last positive median, not a neighbouring one.
            val median = agpData.medianValues[fallbackIdx]

            // Percentile
            val val95 = agpData.percentile95Values.getOrElse(i) { median }
            // getOrElse covers percentile lists shorter than minutesOfDay by using the fallback
            // median.
            val val75 = agpData.percentile75Values.getOrElse(i) { median }
            val val25 = agpData.percentile25Values.getOrElse(i) { median }
            val val5 = agpData.percentile5Values.getOrElse(i) { median }
            // A missing median becomes 0, and the positive check below then skips it.
            val medianVal = agpData.medianValues.getOrElse(i) { 0f }

            // Replace non-positive percentiles with the fallback median
            val val95VisibleValue = if (val95 > 0f) val95 else median
            val val75VisibleValue = if (val75 > 0f) val75 else median
            val val25VisibleValue = if (val25 > 0f) val25 else median
            val val5VisibleValue = if (val5 > 0f) val5 else median
            // Only positive medians become points, so the median line can have fewer points than
            // the bands and is drawn straight across any gaps.
            medianVal.takeIf { it > 0 }?.also { valMedianValues += Entry(minuteOfDay.toFloat(), it) }

            // Update Y-values
            val95Values += Entry(minuteOfDay.toFloat(), val95VisibleValue)
            val75Values += Entry(minuteOfDay.toFloat(), val75VisibleValue)
            val25Values += Entry(minuteOfDay.toFloat(), val25VisibleValue)
            val5Values += Entry(minuteOfDay.toFloat(), val5VisibleValue)
        }

        // When the median spans the day as judged by CGMUtils, each series gets a closing point at
        // 1440 equal to its own first y. This makes the curve end where it starts. The median is
        // closed this way only in this branch.
        if (CGMUtils.isEndOfDayRange(
                valMedianValues.firstOrNull()?.x,
                valMedianValues.lastOrNull()?.x
            )
        ) {
            // Update last point to cover data after last minute
            val95Values += Entry(xAxis.axisMaximum, val95Values.first().y)
            val75Values += Entry(xAxis.axisMaximum, val75Values.first().y)
            val25Values += Entry(xAxis.axisMaximum, val25Values.first().y)
            val5Values += Entry(xAxis.axisMaximum, val5Values.first().y)
            valMedianValues += Entry(xAxis.axisMaximum, valMedianValues.first().y)
        } else {
            // Otherwise every band ends at the last positive median, and the median line is left
            // without a closing point.
            val last = agpData.medianValues[backIdx]
            // Update last point to cover data after last minute
            val95Values += Entry(xAxis.axisMaximum, last)
            val75Values += Entry(xAxis.axisMaximum, last)
            val25Values += Entry(xAxis.axisMaximum, last)
            val5Values += Entry(xAxis.axisMaximum, last)
        }

        // Load point to graph
        lineDataSets += createQuartileDataSet(val25Values).apply {
            // The bands are drawn in list order. The 25th and 75th sets lay translucent white from
            // the axis edges to their curves. The 5th and 95th sets then cover the parts outside
            // their curves with opaque gray. The result is green between the quartiles, lighter
            // green between the 5th–25th and 75th–95th curves, and gray outside the 5th–95th band.
            fillFormatter = IFillFormatter { dataSet, dataProvider ->
                lowerBoundFill(dataSet, dataProvider)
            }
        }
        lineDataSets += createQuartileDataSet(val75Values).apply {
            fillFormatter = IFillFormatter { dataSet, dataProvider ->
                upperBoundFill(dataSet, dataProvider)
            }
        }
        lineDataSets += createOuterDataSet(val5Values).apply {
            fillFormatter = IFillFormatter { dataSet, dataProvider ->
                lowerBoundOuterFill(dataSet, dataProvider)
            }
        }
        lineDataSets += createOuterDataSet(val95Values).apply {
            fillFormatter = IFillFormatter { dataSet, dataProvider ->
                upperBoundOuterFill(dataSet, dataProvider)
            }
        }
        // Added last, so the median is drawn over all the fills.
        lineDataSets += createMedianDataSet(valMedianValues)
    }

    // 1) Group the points by category
    // 2) Convert to MinuteOfDay (x) + serving (y)
    private fun setupInsulinScatter(insulinList: List<InsulinData>) {
        // Only these six categories are collected. A dose with any other or null category finds no
        // list and is dropped.
        val groupMap =
            mapOf<InsulinCategory?, ArrayList<Entry>>(
                InsulinCategory.MIXED to arrayListOf(),
                InsulinCategory.LONG to arrayListOf(),
                InsulinCategory.MEDIATE to arrayListOf(),
                InsulinCategory.SHORT to arrayListOf(),
                InsulinCategory.RAPID to arrayListOf(),
                InsulinCategory.LONG_GLP1 to arrayListOf()
            )

        val insulinPoints = arrayListOf<Entry>()

        // Group the points by category
        insulinList.forEach { insulin ->
            val minuteOfDay = ScaleCalculator.toMinutesOfDay(insulin.date)
            // Each dose becomes one point: x is its minute of day and y is its serving on the
            // right axis.
            val entry = Entry(minuteOfDay.toFloat(), insulin.serving)
            groupMap[insulin.medicineCategory]?.add(entry)
        }

        // Create scatterDataSet one by one
        groupMap.forEach { (category, entries) ->
            if (entries.isNotEmpty()) {
                // mapOf keeps insertion order, so the datasets are created from MIXED through
                // LONG_GLP1 and later categories are drawn over earlier ones.
                insulinPoints.addAll(entries)
                insulinColorMap[category]?.also { color ->
                    scatterDataSets.add(createInsulinDataSet(entries, color))
                }
            }
        }

        // When no entry falls in a listed category, the right axis keeps its default range.
        if (insulinPoints.isEmpty()) return

        val rightAxis = axisRight
        // Entries whose category has no colour still widen the axis range but are not drawn.
        val sortedPoints = insulinPoints.sortedBy { it.y }
        // The lowest and highest serving set the scale. For example, servings 2, 8 and 4 pass min
        // 2 and max 8.
        val rangeTicks =
            ScaleCalculator.calculateTicks(
                minValue = sortedPoints.first().y,
                maxValue = sortedPoints.last().y,
                axisCount = 5
            )

        rightAxis.axisMinimum = rangeTicks[0]
        rightAxis.axisMaximum = rangeTicks[1]
    }

    /**
     * Rebuilds the whole chart from scratch. The order is reset, fill datasets, set data, add
     * limit lines, install renderer, restore selection.
     */
    private fun bindData(
        glucoseUnit: Int,
        agpData: AGPData,
        insulinList: List<InsulinData>,
        targetRange: Pair<Float, Float>,
        listener: OnBucketSelectListener?,
        bucketSelectIndex: Int
    ) {
        // Must run first because the dataset lists, axes and limit lines are shared with the
        // previous bind.
        resetChart(glucoseUnit)
        this.listener = listener
        // With no data, the chart keeps the reset axes and empty dataset lists. Limit lines and
        // the renderer are still installed, and the renderer is told the data is empty.
        if (!agpData.hasNoData()) {
            // The extra top space is used only when there is data to show.
            setExtraTopOffset(52f)
            selectedBucketIndex = bucketSelectIndex
            populateAgpData(agpData, targetRange)
            setupGestureListener()
            if (insulinList.isNotEmpty()) {
                setupInsulinScatter(insulinList)
            }
        }

        // Either list may be empty, for example with no data or no insulin. The chart is still
        // given a CombinedData.
        val combinedData: CombinedData = CombinedData()
        val lineData = LineData(lineDataSets)
        lineData.setDrawValues(false)
        combinedData.setData(lineData)

        val scatterData = ScatterData(scatterDataSets)
        scatterData.setDrawValues(false)
        combinedData.setData(scatterData)

        data = combinedData

        // Add the target range limit lines
        val yAxis = axisLeft
        // Dashed lines at both target bounds. They are drawn behind the data because of
        // setDrawLimitLinesBehindData in init.
        yAxis.run {
            addLimitLine(createLimitLine(targetRange.first))
            addLimitLine(createLimitLine(targetRange.second))
        }

        // A new renderer is created on each bind. It takes both unit labels, bucketListener for
        // selection callbacks, and the empty-data flag.
        this.renderer = IconOverlayRenderer(
            context,
            context.getString(UnitLabels.getUnitLabelResId(glucoseUnit)),
            unitLabel,
            bucketListener,
            agpData.hasNoData(),
            this,
            animator,
            viewPortHandler
        )

        (rendererXAxis as HighlightXAxisRenderer).setHighlightIndex(selectedBucketIndex)
        (renderer as SelectionRenderer).select(selectedBucketIndex)
        // Redraws the view with the new data and renderer.
        invalidate()
    }

    /**
     * Restores the state that init set up, so a bind never inherits datasets, a selection, a
     * listener or axis bounds from a previous bind.
     */
    private fun resetChart(glucoseUnit: Int) {
        lineDataSets.clear()
        scatterDataSets.clear()
        listener = null
        setExtraTopOffset(24f)
        selectedBucketIndex = -1
        // Clearing the gesture listener stops taps from moving the selection until bindData
        // installs it again.
        onChartGestureListener = null

        setGridBackgroundColor(grayBackgroundColor)
        // The green grid background appears only after populateAgpData enables it.
        setDrawGridBackground(false)

        // 0: mg/dL, otherwise mmol/L
        val yAxis = axisLeft
        yAxis.removeAllLimitLines()
        // For glucoseUnit 0 the default left axis is 40–320. Any other unit gets 2.2–17.8.
        // populateAgpData replaces these when there is data.
        yAxis.axisMinimum = if (glucoseUnit == 0) 40f else 2.2f
        yAxis.axisMaximum = if (glucoseUnit == 0) 320f else 17.8f

        val rightAxis = axisRight
        rightAxis.axisMinimum = 4f
        rightAxis.axisMaximum = 20f

        // Clear previous data
        clear()
    }

    /**
     * Receives the bucket index that the selection renderer reports through bucketListener.
     */
    interface OnBucketSelectListener {
        fun onBucketSelected(index: Int)
    }

    companion object
}
