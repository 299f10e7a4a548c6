/*
 * Draws a two-slice calorie pie with rotation, tap highlighting, labels, legend, hole and
 * description all turned off, so it works only as a static indicator. The init block fixes that
 * look once. Callers then pick one of two fills: setEmptyView for a gray placeholder, or setValue
 * for real intake against a target. Each fill clears the old data, builds a consumed slice and a
 * remaining slice that together make up 100, sets their colors and redraws.
 */
package com.h2.diary.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.evvezo.android.h2syncapp.R
import diary.convert.PercentCalculator

class DietPieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PieChart(context, attrs, defStyleAttr) {
    private var emptyState = false

    init {
        setNoDataText("")
        // Percent mode sizes each slice by its share of the total.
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

    fun setEmptyView() {
        emptyState = true
        clear()
        // The placeholder uses a fixed 75-out-of-100 split, so the gray pie looks partly filled
        // whatever the real data is.
        val percentValue = PercentCalculator.percentOf(75, 100)
        val emptyData = listOf(
            PieEntry(percentValue.toFloat(), "consumed calories."),
            PieEntry((100 - percentValue).toFloat(), "remaining calories.")
        )

        val emptySet = PieDataSet(emptyData, "calories pie.")
        emptySet.colors = listOf(
            ContextCompat.getColor(context, R.color.gray_300),
            ContextCompat.getColor(context, R.color.gray_200)
        )
        emptySet.setDrawValues(false)
        // A zero selection shift, together with tap highlighting being off in init, keeps slices
        // from popping out.
        emptySet.selectionShift = 0f

        val emptyDataSet = PieData(emptySet)
        data = emptyDataSet
        invalidate()
    }

    fun setValue(calories: Int, targetCalories: Int) {
        clear()
        // For example, 1500 of a 2000 target gives the consumed slice the percentOf result and the
        // remaining slice 100 minus that result, so the two always add up to 100.
        val percentValue = PercentCalculator.percentOf(calories, targetCalories)
        val targetData = listOf(
            PieEntry(percentValue.toFloat(), "consumed calories."),
            PieEntry((100 - percentValue).toFloat(), "remaining calories.")
        )

        val targetSet = PieDataSet(targetData, "calories pie.")
        targetSet.colors = listOf(
            if (calories > targetCalories) {
                ContextCompat.getColor(context, R.color.warning_orange)
            } else {
                ContextCompat.getColor(context, R.color.dashboard_diet_yellow)
            },
            ContextCompat.getColor(context, R.color.gray_300)
        )
        targetSet.setDrawValues(false)
        targetSet.selectionShift = 0f

        val caloriesDataSet = PieData(targetSet)
        data = caloriesDataSet
        invalidate()
    }
}
