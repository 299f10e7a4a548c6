/*
 * Shows today's steps as a two-slice pie of progress toward a step target, with the done part in
 * the step color and the rest in gray. setValue picks an empty data set when there are no steps;
 * otherwise buildDataSet turns the ratio of steps to target into slice values. The chart's data is
 * then replaced and redrawn. Rotation, tap highlighting, the hole, labels, values, legend and
 * description are all turned off in init.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel

class StepsPieChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : PieChart(context, attrs, defStyleAttr) {

    init {
        setNoDataText("")
        setUsePercentValues(true)
        setDrawEntryLabels(false)
        setDrawCenterText(false)
        setDrawSlicesUnderHole(true)
        setExtraOffsets(0f, 0f, 0f, 0f)
        isRotationEnabled = false
        isHighlightPerTapEnabled = false
        isDrawHoleEnabled = false

        description.isEnabled = false
        legend.isEnabled = false
    }

    private fun buildDataSet(todaySteps: Int, targetSteps: Int): PieDataSet {
        // Populate chart data
        val dataEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        // A target of 0 or less adds no entries and no colors, so an empty pie is drawn and the
        // division below is never reached.
        if (targetSteps > 0) {
            when {
                // Above the target the pie is drawn full, because a ratio over 1 would make the
                // remaining slice negative.
                todaySteps > targetSteps -> {
                    dataEntries.add(PieEntry(1f))
                    dataEntries.add(PieEntry(0f))
                }

                else -> {
                    // For example, 3000 of 10000 steps gives slices of 0.3 and 0.7; meeting the
                    // target exactly gives 1 and 0.
                    val successRate = (todaySteps.toFloat() / targetSteps)

                    dataEntries.add(PieEntry(successRate))
                    dataEntries.add(PieEntry(1 - successRate))
                }
            }

            // Colors follow entry order: the done slice first, the remaining slice second.
            colors.add(ContextCompat.getColor(context, R.color.step))
            colors.add(ContextCompat.getColor(context, R.color.gray_300))
        }

        val dataSet = PieDataSet(dataEntries, "label")
        dataSet.setDrawValues(false)
        dataSet.colors = colors
        dataSet.selectionShift = 0f

        return dataSet
    }

    fun setValue(todaySteps: Int, targetSteps: Int) {
        val dataSet = when {
            // Zero steps draw an empty pie whatever the target is.
            todaySteps == 0 -> PieDataSet(listOf(), "steps")
            else -> buildDataSet(todaySteps, targetSteps)
        }

        clear()
        data = PieData(dataSet)

        invalidate()
    }

    fun setValueClickedListener(listener: (GlucoseLevel) -> Unit) {
        onChartValueSelectedListener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Only entries whose data is a GlucoseLevel reach the listener; any other
                // selection is dropped.
                val level = e?.data as? GlucoseLevel
                level?.let(listener)
            }

            override fun onNothingSelected() {
                // do nothing
            }
        }
    }
}
