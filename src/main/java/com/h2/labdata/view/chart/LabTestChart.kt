/*
 * Plots lab test values on a horizontally scrolling line chart whose x coordinate is a position in
 * a list of period tick timestamps, with the fraction after the whole number placing a value
 * inside its period. setValues builds the ticks, y range, reference band, axis renderers and
 * entries, and must run before any scrolling, because the scroll code indexes `timestamps`. The
 * gesture listener snaps the view to whole periods when a drag ends and reports the visible time
 * span through onXAxisTimeRangeChanged. onDraw paints the reference range as a shaded band taken
 * from the two left-axis limit lines before the chart itself is drawn.
 */
package com.h2.labdata.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.chart.axis.ScaleCalculator
import app.chart.calendar.ClippedLineChartRenderer
import app.chart.calendar.LabTestMarkerView
import app.chart.calendar.MonthAxisRenderer
import app.chart.calendar.TimeInterval
import app.chart.calendar.UnitYAxisRenderer
import app.chart.calendar.YearInterval
import app.datetime.clearMinutesSeconds
import app.datetime.setEndOfDay
import app.labtest.LabTestChartData
import app.ui.spinner.ChartGestureListener
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.h2.models.unit.utils.HeightUtils
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Drag is horizontal only and scaling is off, so the visible width stays at the display mode's
 * visibleXRange once setValues has set it.
 */
class LabTestChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LineChart(context, attrs, defStyleAttr) {

    /**
     * Reused by subtractOneDay on every call instead of allocating a new Calendar, so each result
     * is read straight away.
     */
    private val previousDayCalendar = Calendar.getInstance()

    /**
     * Reused by the x-axis label formatter for each label.
     */
    private val valueFormatterCalendar = Calendar.getInstance()

    /**
     * Receives the first visible day and the last visible day, where the last is one day before
     * the closing tick.
     */
    var onXAxisTimeRangeChanged: ((startTimestamp: Long, endTimestamp: Long) -> Unit)? = null

    /**
     * Gets true only when the selected entry lies inside the visible x range, and false on any
     * deselection, drag or clearSelection.
     */
    var onMarkerVisibleStateChanged: ((isVisible: Boolean) -> Unit)? = null

    var customExtraTopOffset: Float = 0f

    /**
     * With customExtraTopOffset at 0 the offset is 40 + 10 = 50.
     */
    override fun getExtraTopOffset(): Float {
        val defaultInterval = 40f
        return customExtraTopOffset + defaultInterval + 10f
    }

    /**
     * Fills the reference range band in onDraw, using the same color as the limit lines.
     */
    private val referenceRangePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.primary_green_alpha_10)
    }

    /**
     * Kept as a field so setValues can set its unit and setIsYAxisLeftUnitVisible can toggle its
     * label later.
     */
    private val leftAxisRenderer = UnitYAxisRenderer(
        viewPortHandler = viewPortHandler,
        yAxis = axisLeft,
        trans = mLeftAxisTransformer,
        textColor = ContextCompat.getColor(context, R.color.gray_700)
    )

    /**
     * Two (x, y) pairs for pointValuesToPixel. Only the y slots 1 and 3 are written, so the x
     * slots stay 0 and go unused.
     */
    private val limitPixelBounds = FloatArray(4)

    /**
     * One timestamp per x index. Index i on the axis is timestamps[i], so the axis runs from 0 to
     * lastIndex.
     */
    private var timestamps: List<Long> = listOf()

    /**
     * Stays YearInterval until setValues replaces it. computeMinStartX and computeMaxStartX read
     * its visibleXRange.
     */
    private var displayMode: TimeInterval = YearInterval

    init {
        isDragXEnabled = true
        isDragYEnabled = false
        description.isEnabled = false
        legend.isEnabled = false
        isDragDecelerationEnabled = false
        isDoubleTapToZoomEnabled = false
        marker = LabTestMarkerView(context, viewPortHandler)
        setScaleEnabled(false)

        renderer = ClippedLineChartRenderer(
            provider = this@LabTestChart,
            animator = mAnimator,
            viewPortHandler = viewPortHandler
        )

        axisRight.isEnabled = false

        with(axisLeft) {
            setLabelCount(4, true)
            setDrawAxisLine(false)
            rendererLeftYAxis = leftAxisRenderer
            gridLineWidth = 0.5f
            gridColor = ContextCompat.getColor(context, R.color.gray_300)
            textColor = ContextCompat.getColor(context, R.color.gray_600)
        }

        with(xAxis) {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(true)
            setDrawGridLines(true)
            gridLineWidth = 0.5f
            gridColor = ContextCompat.getColor(context, R.color.gray_300)
            textColor = ContextCompat.getColor(context, R.color.gray_600)
        }

        // Tracks one drag at a time: its direction, whether it ended at an edge, and whether it
        // was only a tap. This decides how onChartGestureEnd snaps.
        onChartGestureListener = object : ChartGestureListener {
            private var lastTranslateX = 0f

            private var isAtEdge = false

            private var singleTapped = false

            // Starts true, so a drag that never changes dX snaps back.
            private var isScrollingBack = true

            // time offset of the fractional part of an x value within its period
            private fun offsetWithinPeriod(x: Float): Long {
                val index = x.toInt()
                // The last index has no next tick to measure a period against, so it contributes
                // no offset. For x = 2.5 the offset is half of timestamps[3] - timestamps[2].
                if (index >= timestamps.lastIndex) return 0L
                return ((timestamps[index + 1] - timestamps[index]) * (x % 1)).toLong()
            }

            override fun onChartSingleTapped(me: MotionEvent?) {
                singleTapped = true
            }

            override fun onChartTranslate(
                me: MotionEvent?,
                dX: Float,
                dY: Float
            ) {
                singleTapped = false
                clearSelection()

                if (lastTranslateX - dX == 0f) {
                    // keep as it is
                } else {
                    // Back means dX grew since the previous call. An unchanged dX keeps the
                    // earlier direction.
                    isScrollingBack = (lastTranslateX - dX < 0f)
                }

                lastTranslateX = dX

                // At either end of the axis nothing is snapped when the gesture ends.
                isAtEdge = lowestVisibleX == 0f || (highestVisibleX == xAxis.axisMaximum)
                // Reports the live span during the drag, so the start includes the part-period
                // offset instead of a whole tick.
                val startTimestamp =
                    timestamps[computeMinStartX().toInt()] + offsetWithinPeriod(computeMinStartX())
                val endTimestamp =
                    subtractOneDay(timestamps[computeMaxStartX().toInt()]) + offsetWithinPeriod(computeMaxStartX())
                onXAxisTimeRangeChanged?.invoke(startTimestamp, endTimestamp)
            }

            override fun onChartGestureEnd(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                // A tap or a drag that stops at an edge leaves the view where it is. Otherwise the
                // view snaps to the whole period in the drag's direction.
                if (!isAtEdge && !singleTapped) {
                    if (isScrollingBack) {
                        scrollBackAnimated()
                        // These indices match the snap target, which is the floor of
                        // lowestVisibleX, so the reported span matches where the animation lands.
                        val startTimestamp =
                            timestamps[computeMinStartX().toInt()]
                        val endTimestamp =
                            timestamps[computeMaxStartX().toInt()]
                        onXAxisTimeRangeChanged?.invoke(
                            startTimestamp,
                            subtractOneDay(endTimestamp)
                        )
                    } else {
                        scrollForwardAnimated()
                        // Forward snapping targets floor + 1, so both ends move one tick. The end
                        // falls back to the last tick when there is no next one.
                        val startTimestamp =
                            timestamps[computeMinStartX().toInt() + 1]
                        val endTimestamp = timestamps.getOrElse(computeMaxStartX().toInt() + 1) {
                            timestamps[timestamps.lastIndex]
                        }
                        onXAxisTimeRangeChanged?.invoke(
                            startTimestamp,
                            subtractOneDay(endTimestamp)
                        )
                    }
                }
            }
        }

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Highlighting can select an entry that is scrolled out of view, so the marker is
                // only reported visible for entries inside the window.
                if (lowestVisibleX <= e.x &&
                    e.x <= highestVisibleX
                ) {
                    onMarkerVisibleStateChanged?.invoke(true)
                } else {
                    onMarkerVisibleStateChanged?.invoke(false)
                }
            }

            override fun onNothingSelected() {
                onMarkerVisibleStateChanged?.invoke(false)
            }
        })

    }

    /**
     * Always adds the lower line first and the upper line second, because onDraw reads
     * limitLines[0] as the bottom of the band and [1] as the top. A null bound falls back to the
     * current axis minimum or maximum, so setValues sets those first.
     */
    private fun setReferenceRangeLines(
        lowerLineLimit: Double?, upperLineLimit: Double?,
    ) {
        axisLeft.removeAllLimitLines()

        axisLeft.addLimitLine(LimitLine(lowerLineLimit?.toFloat() ?: axisLeft.axisMinimum).apply {
            setLineColor(ContextCompat.getColor(context, R.color.primary_green_alpha_10))
        })
        axisLeft.addLimitLine(LimitLine(upperLineLimit?.toFloat() ?: axisLeft.axisMaximum).apply {
            setLineColor(ContextCompat.getColor(context, R.color.primary_green_alpha_10))
        })
        invalidate()
    }

    //returns the x position of a timestamp relative to the timestamps list
    private fun toMonthIndex(
        targetInMillis: Long,
        monthList: List<Long>,
        xInterval: TimeInterval
    ): Float {
        var xValue = 0f
        val tempCal = Calendar.getInstance().apply {
            timeInMillis = monthList[0]
            clearMinutesSeconds()
        }
        val secondCal = Calendar.getInstance().apply {
            timeInMillis = targetInMillis
            setEndOfDay()
        }

        // Advances until it reaches the first tick that is not before the target's end of day.
        // monthList must be non-empty. Only the first tick has its minutes and seconds cleared.
        while (tempCal.time.before(secondCal.time)) {
            xValue++
            tempCal.timeInMillis = monthList[xValue.toInt()]
        }
        // Trace for ticks T0, T1, T2 and a target between T1 and T2: the loop stops with xValue =
        // 2, giving 1 plus the fraction that the interval reports for the target inside its
        // period.
        return xValue + xInterval.getFractionOfPeriod(secondCal) - 1
    }

    /**
     * Used to turn a closing tick into the last day shown before it.
     */
    private fun subtractOneDay(timestamp: Long): Long {
        previousDayCalendar.timeInMillis = timestamp
        previousDayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        return previousDayCalendar.timeInMillis
    }

    /**
     * dataList must be non-empty, because minOf and maxOf throw on an empty list. referenceRange,
     * when given, holds the lower bound at [0] and the upper bound at [1].
     */
    fun setValues(
        dataList: List<LabTestChartData>,
        referenceRange: Array<Double>?,
        displayMode: TimeInterval,
    ) {
        // Sorted so that the entries and circleColors below come out in the same order and stay
        // paired index by index.
        val srcData = dataList.sortedBy { it.timestamp }

        // Resets any earlier viewport before the axis bounds change.
        fitScreen()

        this.displayMode = displayMode
        val lowestTimestamp = dataList.minOf { it.timestamp }
        val highestTimestamp = dataList.maxOf { it.timestamp }
        timestamps = displayMode.getTickTimestamps(lowestTimestamp, highestTimestamp)

        // The y range also takes the reference range, so the shaded band can fit between the axis
        // limits.
        val yRange = ScaleCalculator.calculateDoubleRange(
            dataList.minOf { it.doubleValue },
            dataList.maxOf { it.doubleValue },
            referenceRange
        )
        axisLeft.axisMinimum = yRange[0]
        axisLeft.axisMaximum = yRange[1]

        if (referenceRange != null) {
            setReferenceRangeLines(referenceRange[0], referenceRange[1])
        } else {
            axisLeft.removeAllLimitLines()
        }

        // The unit comes from the last element of the list as passed in, not of the sorted copy.
        leftAxisRenderer.unit = dataList.last().unit

        with(xAxis) {
            axisMinimum = 0f
            // Each tick is one x unit, so the axis spans every tick index.
            axisMaximum = timestamps.lastIndex.toFloat()
            granularity = 1f
            setLabelCount(displayMode.visibleXRange.toInt())
        }

        // Fixes the window width in periods. computeMinStartX and computeMaxStartX assume this
        // width.
        setVisibleXRangeMaximum(displayMode.visibleXRange)

        setXAxisRenderer(
            MonthAxisRenderer(
                viewPortHandler = viewPortHandler,
                xAxis = xAxis,
                trans = getTransformer(YAxis.AxisDependency.LEFT),
                monthList = timestamps,
                displayMode = displayMode
            )
        )

        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Returns an empty label for any index past the last tick.
                if (value.toInt() >= timestamps.size) return ""
                valueFormatterCalendar.timeInMillis = timestamps[value.toInt()]
                return displayMode.formatLabel(valueFormatterCalendar)
            }
        }

        val entries = srcData.toEntries(timestamps, displayMode)
        val dataSet = LineDataSet(entries, "").apply {
            setDrawCircleHole(false)
            setDrawValues(false)
            setDrawHighlightIndicators(false)
            setCircleRadius(Utils.convertPixelsToDp(12f))
            setLineWidth(Utils.convertPixelsToDp(6f))

            if (referenceRange != null) {
                color = ContextCompat.getColor(context, R.color.primary_green)

                // Points are green when within normal range and use the exercise_high color
                // otherwise. Without a reference range, every point is green.
                circleColors = srcData.map { labTestData ->
                    when {
                        labTestData.isValueNormal -> ContextCompat.getColor(
                            context,
                            R.color.primary_green
                        )

                        else -> ContextCompat.getColor(context, R.color.exercise_high)
                    }
                }
            } else {
                color = ContextCompat.getColor(context, R.color.primary_green)

                circleColors = srcData.map {
                    ContextCompat.getColor(
                        context,
                        R.color.primary_green
                    )
                }
            }
        }
        data = LineData(dataSet)

        notifyDataSetChanged()
    }

    /**
     * Caps the start so that a full window still fits. With 13 ticks and a visibleXRange of 6, the
     * start is capped at 6.
     */
    private fun computeMinStartX() =
        (lowestVisibleX.coerceAtMost((timestamps.size - displayMode.visibleXRange - 1)))

    /**
     * Raises the end to at least one full window. With a visibleXRange of 6 and highestVisibleX at
     * 5.3, it returns 6.
     */
    private fun computeMaxStartX() = highestVisibleX.coerceAtLeast(displayMode.visibleXRange)

    /**
     * Moves to the next whole tick after the current left edge, over 200 ms.
     */
    private fun scrollForwardAnimated() {
        moveViewToAnimated(lowestVisibleX.toInt() + 1f, 0f, axisLeft.axisDependency, 200)
    }

    /**
     * Moves back to the whole tick at or before the current left edge, over 200 ms.
     */
    private fun scrollBackAnimated() {
        moveViewToAnimated(lowestVisibleX.toInt().toFloat(), 0f, axisLeft.axisDependency, 200)
    }

    val hasHighlight: Boolean
        get() = !highlighted.isNullOrEmpty()

    /**
     * Shows left-axis values as feet and inches. clearLabelFormatter restores the default labels.
     */
    fun enableFeetInchLabels() {
        axisLeft.valueFormatter = FeetInchFormatter()
    }

    fun clearLabelFormatter() {
        axisLeft.valueFormatter = null
    }

    fun scrollToEnd() {
        scrollToX(xAxis.axisMaximum)
    }

    fun scrollToX(xValue: Float) {
        moveViewToX(xValue)
        // Posted so that the visible bounds are read on a later pass of the message queue, after
        // the move. Rounding picks the nearest tick rather than the floor used while dragging.
        post {
            onXAxisTimeRangeChanged?.invoke(
                timestamps[computeMinStartX().roundToInt()],
                subtractOneDay(timestamps[computeMaxStartX().roundToInt()])
            )
        }
    }

    /**
     * Reports the marker hidden even when nothing was highlighted.
     */
    fun clearSelection() {
        if (highlighted != null) {
            highlightValue(null)
        }
        onMarkerVisibleStateChanged?.invoke(false)
    }

    fun setIsYAxisLeftUnitVisible(isUnitVisible: Boolean) {
        leftAxisRenderer.labelEnabled = isUnitVisible
    }

    companion object {}

    /**
     * The band is painted before super.onDraw, so the grid and line are drawn over it.
     */
    override fun onDraw(canvas: Canvas) {
        // draw reference range background
        val limitLines = axisLeft.limitLines
        if (limitLines.isNotEmpty()) {
            // Slot 3 holds the lower bound and slot 1 the upper, each clamped to the axis range so
            // the band stays inside the content area.
            limitPixelBounds[3] = limitLines[0].limit.coerceAtLeast(axisLeft.axisMinimum)
            limitPixelBounds[1] = limitLines[1].limit.coerceAtMost(axisLeft.axisMaximum)
            // Converts the values in place. A higher value maps to a smaller pixel y, so slot 1
            // becomes the top edge of the rectangle.
            mLeftAxisTransformer.pointValuesToPixel(limitPixelBounds)

            canvas.drawRect(
                mViewPortHandler.contentLeft(),
                limitPixelBounds[1],
                mViewPortHandler.contentRight(),
                limitPixelBounds[3],
                referenceRangePaint
            )
        }

        super.onDraw(canvas)
    }

    /**
     * x comes from toMonthIndex, and the source item is kept as the entry's data for later use by
     * the marker.
     */
    private fun List<LabTestChartData>.toEntries(
        monthList: List<Long>,
        xInterval: TimeInterval
    ): List<Entry> {
        return map { labTestData ->
            Entry(
                toMonthIndex(labTestData.timestamp, monthList, xInterval),
                labTestData.doubleValue.toFloat(),
                labTestData
            )
        }
    }

    /**
     * Formats left-axis values with HeightUtils, passing false as its second argument.
     */
    private class FeetInchFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            return HeightUtils.toFeetAndInchString(value, false)
        }
    }
}
