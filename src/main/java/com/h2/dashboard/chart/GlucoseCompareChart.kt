/*
 * Draws a horizontally scrolling grouped bar chart that pairs a before value with an after value
 * for each meal or exercise comparison. Callers pass data to setCompare, which waits until the
 * view has been measured. It then builds two BarDataSets, sizes the bars from the view width,
 * clears the previous zoom and axis bounds, and groups the bars so each pair fills one x unit.
 * When the list is empty, it draws four built-in sample pairs in gray, dated over the four
 * preceding days. Taps reach the listener from setValueClickedListener as the group index.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.chart.axis.ScaleCalculator
import app.chart.renderer.CompareBarRenderer
import app.chart.renderer.MultiLineXAxisRenderer
import app.chart2.DateAndLabelFormatter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Compare
import com.h2.diary.data.annotation.DiaryMealType
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date

class GlucoseCompareChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr) {
    /**
     * Four sample readings per series, where index i of every list forms one pair; the builders
     * below read exactly indices 0 to 3.
     */
    companion object {
        private val mealBeforeValues = listOf(138f, 134f, 98f, 122f)
        private val mealAfterValues = listOf(172f, 109f, 122f, 159f)
        private val exerciseBeforeValues = listOf(162f, 169f, 115f, 172f)
        private val exerciseAfterValues = listOf(112f, 128f, 156f, 120f)
        private val mealLabels = listOf("breakfast", "dinner", "lunch", "breakfast")
    }

    /**
     * Builds four Compare objects from the meal samples, each labeled from mealLabels. With
     * glucoseUnit 1, each value is divided by 18.0182, so 138 becomes about 7.66; any other unit
     * uses the samples unchanged.
     */
    private fun buildMealCompares(glucoseUnit: Int): List<Compare> {
        val compareList = mutableListOf<Compare>()
        for (i in 0 until 4) {
            if (glucoseUnit == 1) {
                val beforeValue = (mealBeforeValues[i].toDouble() / 18.0182).toFloat()
                val afterValue = (mealAfterValues[i].toDouble() / 18.0182).toFloat()
                compareList.add(
                    Compare(
                        Date(),
                        mealLabels[i],
                        beforeValue,
                        afterValue,
                        StateValue.NO_DATA,
                        0f
                    )
                )
            } else {
                compareList.add(
                    Compare(
                        Date(),
                        mealLabels[i],
                        mealBeforeValues[i],
                        mealAfterValues[i],
                        StateValue.NO_DATA,
                        0f
                    )
                )
            }
        }
        return compareList
    }

    /**
     * Same as buildMealCompares but from the exercise samples and with a null meal type, because
     * setCompare labels exercise entries with a fixed string and never reads it.
     */
    private fun buildExerciseCompares(glucoseUnit: Int): List<Compare> {
        val compareList = mutableListOf<Compare>()
        for (i in 0 until 4) {
            if (glucoseUnit == 1) {
                val beforeValue = (exerciseBeforeValues[i].toDouble() / 18.0182).toFloat()
                val afterValue = (exerciseAfterValues[i].toDouble() / 18.0182).toFloat()
                compareList.add(
                    Compare(
                        Date(),
                        null,
                        beforeValue,
                        afterValue,
                        StateValue.NO_DATA,
                        0f
                    )
                )
            } else {
                compareList.add(
                    Compare(
                        Date(),
                        null,
                        exerciseBeforeValues[i],
                        exerciseAfterValues[i],
                        StateValue.NO_DATA,
                        0f
                    )
                )
            }
        }
        return compareList
    }

    /**
     * Undoes what an earlier setCompare left behind: it clears the data, lifts the visible-range
     * cap set at that call's end, drops any zoom with fitScreen, and lets the left axis recompute
     * its bounds.
     */
    private fun resetView() {
        clear()
        setVisibleXRangeMaximum(Float.MAX_VALUE)
        fitScreen()
        axisLeft.resetAxisMaximum()
        axisLeft.resetAxisMinimum()
        axisLeft.removeAllLimitLines()
    }

    /**
     * Set once the first onMeasure finishes; until then setCompare only records itself in
     * pendingAction.
     */
    private var measured = false
    /**
     * Holds the latest deferred setCompare call; a later call before layout replaces it, so only
     * the most recent data gets drawn.
     */
    private var pendingAction: Runnable? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs the deferred setCompare once layout has given the view its width, then clears it so
        // it runs only once.
        pendingAction?.run()
        pendingAction = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measured = true
    }

    /**
     * Replaces the chart content. Real entries are drawn in primary_dark and carry each Compare as
     * entry data, while an empty list draws the gray sample pairs instead.
     */
    fun setCompare(glucoseUnit: Int, compareList: List<Compare>, isCompareMeal: Boolean) {
        // Bar widths depend on the view width, so wait until the view has been measured.
        if (!measured) {
            pendingAction = Runnable { setCompare(glucoseUnit, compareList, isCompareMeal) }
            return
        }
        val labels = mutableListOf<Pair<Date, String>>()
        val beforeValues = mutableListOf<BarEntry>()
        val afterValues = mutableListOf<BarEntry>()
        val beforeLine: BarDataSet
        val afterLine: BarDataSet
        if (compareList.isNotEmpty()) {
            for ((index, compare) in compareList.withIndex()) {
                // Meal labels come from the string resource that DiaryMealType maps the meal type
                // to; when it maps to nothing, the label is empty.
                val label = if (isCompareMeal) {
                    DiaryMealType.toStringResId(compare.mealType.orEmpty())?.let {
                        context.getString(it)
                    } ?: ""
                } else {
                    context.getString(R.string.exercise)
                }
                labels.add(Pair(compare.date, label))
                // Both bars of a pair start at x = index and are only separated later by
                // groupBars.
                beforeValues.add(BarEntry(index.toFloat(), compare.beforeValue, compare))
                afterValues.add(BarEntry(index.toFloat(), compare.afterValue))
            }
            beforeLine = BarDataSet(beforeValues, "before")
            beforeLine.color = ContextCompat.getColor(context, R.color.primary_dark)
            afterLine = BarDataSet(afterValues, "after")
            afterLine.color = ContextCompat.getColor(context, R.color.primary_dark)
            extraTopOffset = 72f
        } else {
            val dateList = mutableListOf<Date>()
            val calendar = Calendar.getInstance()
            // Each pass steps back one day and inserts at the front, so the dates run oldest
            // first; on day 10 this yields days 6, 7, 8 and 9.
            for (i in 0 until 4) {
                calendar.add(Calendar.DATE, -1)
                dateList.add(0, calendar.time)
            }
            val placeholders = if (isCompareMeal) {
                buildMealCompares(glucoseUnit)
            } else {
                buildExerciseCompares(glucoseUnit)
            }
            for ((index, compare) in placeholders.withIndex()) {
                val label = if (isCompareMeal) {
                    DiaryMealType.toStringResId(compare.mealType.orEmpty())?.let {
                        context.getString(it)
                    } ?: ""
                } else {
                    context.getString(R.string.exercise)
                }
                labels.add(Pair(dateList[index], label))
                beforeValues.add(BarEntry(index.toFloat(), compare.beforeValue, compare.serving))
                afterValues.add(BarEntry(index.toFloat(), compare.afterValue))
            }
            beforeLine = BarDataSet(beforeValues, "before")
            beforeLine.color = ContextCompat.getColor(context, R.color.gray_300)
            afterLine = BarDataSet(afterValues, "after")
            afterLine.color = ContextCompat.getColor(context, R.color.gray_300)
            extraTopOffset = 24f
        }
        val barWidth = resources.getDimension(R.dimen.medium_normal)
        // Group width is the fraction of one x unit a bar takes: pixel bar width times the number
        // of groups in view, divided by the view width. Lists longer than four and the empty case
        // use four, matching the visible range of 4 set at the end.
        val groupWidth = if (compareList.size in 1..4) {
            barWidth * compareList.size / this.width
        } else {
            barWidth * 4 / this.width
        }
        val barSpace = groupWidth * 0.8f
        // Chosen so a group is exactly one x unit. With a 24 px bar, four groups and a 960 px
        // view, groupWidth is 0.1, barSpace 0.08 and groupSpace 1 - 2 × 0.18 = 0.64, and
        // getGroupWidth gives 2 × (0.1 + 0.08) + 0.64 = 1.
        val groupSpace = 1f - 2 * (barSpace + groupWidth)
        val barData = BarData(beforeLine, afterLine)
        barData.setDrawValues(false)
        barData.barWidth = groupWidth
        // The reset must come before the data is assigned, so that yMin and yMax below come from
        // the new data and not from the old axis limits.
        resetView()
        data = barData
        // ScaleCalculator turns the data range and the five labels fixed in init into bounds, read
        // from indices 0 and 1.
        val axisLeftRange = ScaleCalculator.calculateTicks(
            yMin,
            yMax,
            axisLeft.labelCount
        )
        axisLeft.axisMinimum = axisLeftRange[0]
        axisLeft.axisMaximum = axisLeftRange[1]
        xAxis.valueFormatter = DateAndLabelFormatter(labels)
        xAxis.axisMinimum = 0f
        // One x unit per group, so the axis spans exactly the grouped bars.
        xAxis.axisMaximum =
            barData.getGroupWidth(groupSpace, barSpace) * labels.size
        // groupBars moves each entry from x = index to its slot inside the group that starts at x
        // = index, so its x stays within [index, index + 1).
        groupBars(0f, groupSpace, barSpace)
        invalidate()
        // The cap is applied after the data so it acts on the new range; moveViewToX then scrolls
        // to the largest x so the last entries are in view.
        setVisibleXRangeMaximum(4f)
        moveViewToX((data as BarData).xMax)
    }

    /**
     * Only horizontal drag and per-tap highlight are enabled, while zoom and vertical drag are
     * off. The five forced left-axis labels feed ScaleCalculator, and centered x labels sit under
     * each group.
     */
    init {
        extraRightOffset = 4f
        extraLeftOffset = 4f
        extraTopOffset = 72f
        extraBottomOffset = 24f
        isDragXEnabled = true
        isDragYEnabled = false
        isScaleXEnabled = false
        isScaleYEnabled = false
        isHighlightPerTapEnabled = true
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false
        noDataText = ""
        description.isEnabled = false
        legend.isEnabled = false
        axisRight.isEnabled = false
        axisLeft.textColor = ContextCompat.getColor(context, R.color.gray_600)
        axisLeft.setDrawLimitLinesBehindData(true)
        axisLeft.setDrawAxisLine(false)
        axisLeft.setLabelCount(5, true)
        // MultiLineXAxisRenderer draws the x labels with the left axis transformer; their text
        // comes from the DateAndLabelFormatter set in setCompare.
        xAxisRenderer = MultiLineXAxisRenderer(
            viewPortHandler,
            xAxis,
            getTransformer(axisLeft.axisDependency)
        )
        xAxis.spaceMin = 0f
        xAxis.spaceMax = 0f
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = ContextCompat.getColor(context, R.color.gray_600)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setCenterAxisLabels(true)
        renderer = CompareBarRenderer(this, animator, viewPortHandler, resources)
    }

    /**
     * Reports the tapped group index: after groupBars, an entry for index i lies in [i, i + 1), so
     * truncating e.x gives i. The highlight is cleared right away, so no bar stays marked.
     */
    fun setValueClickedListener(listener: (position: Int) -> Unit) {
        onChartValueSelectedListener = object : OnChartValueSelectedListener {
            override fun onNothingSelected() {}

            override fun onValueSelected(e: Entry?, highlight: Highlight?) {
                highlightValues(null)
                // A null entry returns without calling the listener.
                e ?: return

                val entryIndex = e.x.toInt()
                listener.invoke(entryIndex)
            }
        }
    }
}
