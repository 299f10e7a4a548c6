/*
 * Draws a scrollable combined chart with glucose readings as a line of colored points and medicine
 * servings as bars on the right axis, one x slot per trend item labeled by its date. setTrend
 * builds the entries and colors, but waits until onMeasure has run because bar widths depend on
 * the view width; onLayout then replays the stored call once. applyChartData clears earlier state
 * through resetAxes, sets the data, fits both y axes, draws target-range limit lines and scrolls
 * to the newest item. When no item has a reading or a serving, a fixed six-day placeholder line is
 * shown in gray. Each entry carries the trend's originIndex so ValueClickListener can report which
 * item was tapped.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.chart.axis.ScaleCalculator
import app.chart.model.ColoredLimitLine
import app.chart.renderer.LimitLineYAxisRenderer
import app.chart2.FullDateFormatter
import colorscheme.GreenColorScheme
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Trend
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date

class GlucoseTrendChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CombinedChart(context, attrs, defStyleAttr) {

    /**
     * Set by the first onMeasure; until then setTrend only stores itself in runnable.
     */
    private var measured: Boolean = false
    /**
     * Holds the latest setTrend call made before measurement; a newer call replaces an older one,
     * and onLayout runs it at most once.
     */
    private var runnable: Runnable? = null

    init {
        extraRightOffset = 4f
        extraLeftOffset = 4f
        extraTopOffset = 4f
        extraBottomOffset = 8f

        isDragXEnabled = true
        isDragYEnabled = false
        isScaleXEnabled = true
        isScaleYEnabled = false

        isHighlightPerTapEnabled = true
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false

        setNoDataText("")
        description.isEnabled = false
        legend.isEnabled = false

        // The ColoredLimitLine target bounds that applyChartData adds to the left axis are drawn
        // by this renderer.
        rendererLeftYAxis =
            LimitLineYAxisRenderer(viewPortHandler, axisLeft, getTransformer(axisLeft.axisDependency))
        axisLeft.run {
            textColor = ContextCompat.getColor(context, R.color.gray_600)
            // Forces exactly five evenly spaced labels; labelCount is also passed to
            // ScaleCalculator.calculateRange in applyChartData.
            setLabelCount(5, true)
            setDrawLimitLinesBehindData(true)
            setDrawAxisLine(false)
        }
        axisRight.run {
            textColor = ContextCompat.getColor(context, R.color.gray_600)
            setLabelCount(5, true)
            setDrawAxisLine(false)
        }
        xAxis.run {
            // Half a unit of padding on each side keeps the first and last bar or point, which sit
            // on whole x values, from being clipped.
            spaceMin = 0.5f
            spaceMax = 0.5f
            position = XAxis.XAxisPosition.BOTTOM
            textColor = ContextCompat.getColor(context, R.color.gray_600)
            // Keeps labels on whole x values, each of which maps to one date in the list given to
            // FullDateFormatter.
            isGranularityEnabled = true
            labelCount = 4
            setDrawAxisLine(false)
            setDrawGridLines(false)
        }
        // Bars are drawn first so the glucose line and its points stay on top.
        drawOrder = arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super.onLayout, so width is known when the deferred setTrend computes bar
        // widths; clearing it stops a replay on later layouts.
        runnable?.run()
        runnable = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measured = true
    }

    /**
     * unit 1 converts only the placeholder values; a null targetRange means one point color and no
     * limit lines.
     */
    fun setTrend(unit: Int, list: List<Trend>, targetRange: Pair<Float, Float>?) {
        // The bar widths depend on the view width, so wait until the view has been measured
        if (!measured) {
            runnable = Runnable { setTrend(unit, list, targetRange) }
            return
        }

        val format = GreenColorScheme()
        val defaultColor = ContextCompat.getColor(context, R.color.primary_green)
        val defaultEmptyColor = ContextCompat.getColor(context, R.color.gray_300)
        val insulinColors = ScaleCalculator.getInsulinColors(context)

        val horizontalValueList = ArrayList<Date>()
        val glucoseValueList = ArrayList<Entry>()
        val glucoseColorList = ArrayList<Int>()
        val servingValueList = ArrayList<BarEntry>()
        val servingColorList = ArrayList<Int>()

        // x is the index in list, so a missing reading leaves a gap while every date is still
        // added, keeping date i aligned with x = i.
        list.forEachIndexed { index, trend ->
            horizontalValueList.add(trend.date)
            if (trend.glucose != StateValue.NO_DATA) {
                glucoseColorList.add(ContextCompat.getColor(context, trend.glucose.state.colorRes(format)))
                // originIndex is stored as the entry data; ValueClickListener forwards it if it is
                // an Int.
                glucoseValueList.add(Entry(index.toFloat(), trend.glucose.value, trend.originIndex))
            }
            with(trend.medicine) {
                val serving = trend.medicine?.serving
                // A bar is added only when the item has medicine with a serving; its color comes
                // from insulinColors by insulinCategory, falling back to primary green when either
                // is missing.
                if (this != null && serving != null) {
                    servingValueList.add(BarEntry(index.toFloat(), serving.toFloat(), trend.originIndex))
                    servingColorList.add(insulinCategory?.let { category -> insulinColors[category] } ?: defaultColor)
                }
            }
        }

        // Also reached when list is empty or no item has a reading or a serving.
        if (glucoseValueList.isEmpty() && servingValueList.isEmpty()) {
            //set default data trend chart when user has not data record.
            val lineData: LineData
            val calendar = Calendar.getInstance()
            val glucoseList = mutableListOf<Entry>()
            glucoseColorList.add(defaultEmptyColor)
            // Each pass moves the calendar back one day and inserts at the front, so the six dates
            // run from six days ago to yesterday, ahead of any dates already taken from list.
            DEFAULT_GLUCOSE_VALUES.forEachIndexed { index, value ->
                calendar.run {
                    add(Calendar.DAY_OF_MONTH, -1)
                    horizontalValueList.add(0, time)
                }
                // For example 126 mg/dL becomes 126 / 18.0182 ≈ 6.99 mmol/L.
                if (unit == 1) {
                    // mg/dL to mmol/L
                    glucoseList.add(Entry(index.toFloat(), (value / 18.0182).toFloat()))
                } else {
                    glucoseList.add(Entry(index.toFloat(), value))
                }
            }
            lineData = LineData(createLineDataSet(glucoseList, glucoseColorList, defaultEmptyColor))
            // Shows all six placeholder days at once.
            val maxGlucoseCount = 6f
            applyChartData(horizontalValueList, lineData, BarData(), null, maxGlucoseCount)
        } else {
            glucoseColorList.apply {
                // Without a target range the per-reading state colors are replaced by one green,
                // and a one-color list paints every circle alike.
                if (targetRange == null) {
                    clear()
                    add(defaultColor)
                }
            }

            // With only servings, an empty LineData makes applyChartData fall back to the fixed
            // 40–160 left axis.
            val lineData: LineData = if (glucoseValueList.isNotEmpty()) {
                LineData(createLineDataSet(glucoseValueList, glucoseColorList, defaultColor))
            } else {
                LineData()
            }

            if (servingValueList.isNotEmpty()) {
                val mediumNormal = resources.getDimension(R.dimen.medium_normal)
                val smallNormal = resources.getDimension(R.dimen.small_normal)
                val xxsmall = resources.getDimension(R.dimen.xxsmall)
                // How many narrow bars with their gaps fit across the view; for example a width of
                // 1080 px with smallNormal 24 and xxsmall 16 gives 27.
                val itemBarCount = width / (smallNormal + xxsmall)
                val barData = BarData(createBarDataSet(servingValueList, servingColorList))
                // barWidth is in x units; with list.size units spread over width pixels,
                // mediumNormal * size / width gives bars mediumNormal pixels wide. From 7 items up
                // to below itemBarCount the pixel width shrinks linearly toward smallNormal: with
                // mediumNormal 32 and the numbers above, 10 items give 24 + 8 × 17 / 21 ≈ 30.5 px.
                // Beyond that, itemBarCount items are visible and bars are smallNormal pixels
                // wide.
                barData.barWidth = when (list.size) {
                    in 1..6 -> mediumNormal * list.size / width
                    in 6 until itemBarCount.toInt() -> {
                        val delta = mediumNormal - smallNormal
                        (smallNormal + (delta * (itemBarCount - list.size) / (itemBarCount - 6))) * list.size / width
                    }

                    else -> smallNormal * itemBarCount / width
                }
                // Up to itemBarCount items are shown at once; more must be scrolled, matching the
                // widest-list bar width.
                val visibleXAxisCount = if (list.size in 1..itemBarCount.toInt()) {
                    list.size.toFloat()
                } else {
                    itemBarCount
                }
                applyChartData(horizontalValueList, lineData, barData, targetRange, visibleXAxisCount)
            } else {
                // Without bars every item fits on screen.
                applyChartData(horizontalValueList, lineData, BarData(), targetRange, list.size.toFloat())
            }
        }
    }

    fun setValueClickedListener(listener: (position: Int) -> Unit) {
        setOnChartValueSelectedListener(ValueClickListener(listener))
    }

    /**
     * Order matters: reset, set data, fit axes, then limit the visible range and scroll to the
     * last x so the newest items show.
     */
    private fun applyChartData(
        dateList: List<Date>,
        lineData: LineData,
        barData: BarData,
        targetRange: Pair<Float, Float>?,
        visibleRangeX: Float
    ) {
        resetAxes()
        xAxis.valueFormatter = FullDateFormatter(dateList)
        data = CombinedData().apply {
            setData(lineData)
            setData(barData)
        }
        axisLeft.run {
            // With no glucose points the range is fixed at 40–160; otherwise ScaleCalculator
            // returns the minimum at index 0 and the maximum at index 1 from the line's y
            // extremes.
            if (lineData.entryCount == 0) {
                axisMinimum = 40f
                axisMaximum = 160f
            } else {
                val axisMinMax = ScaleCalculator.calculateRange(lineData.yMin, lineData.yMax, labelCount)
                axisMinimum = axisMinMax[0]
                axisMaximum = axisMinMax[1]
            }
            // Lower and upper target bounds become two translucent green limit lines, drawn behind
            // the data.
            targetRange?.let {
                addLimitLine(
                    ColoredLimitLine(
                        id = 1,
                        limit = it.first,
                        color = ContextCompat.getColor(context, R.color.primary_green_alpha_10)
                    )
                )
                addLimitLine(
                    ColoredLimitLine(
                        id = 1,
                        limit = it.second,
                        color = ContextCompat.getColor(context, R.color.primary_green_alpha_10)
                    )
                )
            }
        }
        axisRight.run {
            // The right axis is hidden when there are no bars; resetAxes enables it again on the
            // next call.
            if (barData.entryCount == 0) {
                isEnabled = false
            } else {
                if (barData.entryCount == 0) {
                    axisMinimum = 0f
                    axisMaximum = 4f
                } else {
                    // Twice the largest serving is passed as the upper input to calculateRange.
                    val axisMinMax = ScaleCalculator.calculateRange(barData.yMin, barData.yMax * 2, labelCount)
                    axisMinimum = axisMinMax[0]
                    axisMaximum = axisMinMax[1]
                }
            }
        }
        invalidate()
        // Applied after the data is set; with more items than visibleRangeX the chart scrolls
        // horizontally.
        setVisibleXRangeMaximum(visibleRangeX)
        // Brings the last item in list, at the right edge, into view.
        moveViewToX(data.xMax)
    }

    private fun resetAxes() {
        // Clearing data, zoom, visible range, axis bounds and limit lines keeps an earlier
        // setTrend from carrying over, such as limit lines piling up.
        clear()
        setVisibleXRangeMaximum(Float.MAX_VALUE)
        fitScreen()
        axisRight.run {
            isEnabled = true
            resetAxisMaximum()
            resetAxisMinimum()
            removeAllLimitLines()
        }
        axisLeft.run {
            resetAxisMaximum()
            resetAxisMinimum()
            removeAllLimitLines()
        }
    }

    private fun createLineDataSet(
        valueList: List<Entry>,
        valueColorList: List<Int>,
        lineColor: Int
    ): LineDataSet {
        return LineDataSet(valueList, "glucose").apply {
            valueTextColor = Color.TRANSPARENT // Hide
            circleColors = valueColorList
            circleHoleRadius = 0f
            circleRadius = 3f
            color = lineColor
            lineWidth = 1f
            setDrawValues(true)
            setDrawCircleHole(false)
            setDrawHighlightIndicators(false)
        }
    }

    private fun createBarDataSet(
        valueList: List<BarEntry>,
        colorList: List<Int>
    ): BarDataSet {
        return BarDataSet(valueList, "medicine").apply {
            // Servings are scaled on the right axis, apart from glucose on the left.
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = colorList
            setDrawValues(false)
        }
    }

    companion object {
        /**
         * Placeholder readings in mg/dL for the no-data chart; setTrend converts them when unit is
         * 1.
         */
        private val DEFAULT_GLUCOSE_VALUES = listOf(126f, 153f, 136f, 140f, 138f, 130f)
    }
}
