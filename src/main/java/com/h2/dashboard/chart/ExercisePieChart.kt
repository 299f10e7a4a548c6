/*
 * Draws a pie of exercise minutes split by intensity, padded with a gray slice for any minutes
 * still short of a target. setValue builds real data and setEmptyView draws a fixed gray
 * placeholder. Both go through buildDataSet, whose colors depend on the emptyMode flag that each
 * of them sets first. Tapping stays off until setValueClickedListener installs a listener and
 * enables highlighting.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.diary.enums.ExerciseIntensity
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.evvezo.android.h2syncapp.R
import kotlin.math.round
import glucose.GlucoseLevel

class ExercisePieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PieChart(context, attrs, defStyleAttr) {

    /**
     * Read by buildDataSet, so it must be set before that call.
     */
    private var emptyMode = false

    init {
        setNoDataText("")
        setUsePercentValues(true)
        setDrawEntryLabels(false)
        setDrawCenterText(false)
        setDrawSlicesUnderHole(true)
        setExtraOffsets(0f, 0f, 0f, 0f)
        setRotationEnabled(false)
        setHighlightPerTapEnabled(false)
        isDrawHoleEnabled = false
        description.isEnabled = false
        legend.isEnabled = false
    }

    private fun buildDataSet(
        highIntensity: Int,
        moderateIntensity: Int,
        lowIntensity: Int,
        targetMinutes: Int,
    ): PieDataSet {
        val totalMinutes = highIntensity + moderateIntensity + lowIntensity
        val noneRatio: Float
        val goodRatio: Float
        val fairRatio: Float
        val poorRatio: Float

        // Slices are percentages of the total once the target is exceeded; otherwise they are
        // percentages of the target, with the shortfall as a NONE slice. For example, high 20,
        // moderate 30, low 10 and target 150 give a total of 60, so none 60, good 13, fair 20,
        // poor 7. High 100, moderate 50, low 50 and target 150 give 50, 25, 25 and no none slice.
        if (totalMinutes > targetMinutes) {
            noneRatio = 0f
            goodRatio = round(highIntensity * 100f / totalMinutes.toFloat())
            fairRatio = round(moderateIntensity * 100f / totalMinutes.toFloat())
            poorRatio = round(lowIntensity * 100f / totalMinutes.toFloat())
        } else {
            noneRatio = round((targetMinutes - totalMinutes) * 100f / targetMinutes.toFloat())
            goodRatio = round(highIntensity * 100f / targetMinutes.toFloat())
            fairRatio = round(moderateIntensity * 100f / targetMinutes.toFloat())
            poorRatio = round(lowIntensity * 100f / targetMinutes.toFloat())
        }

        val values = mutableListOf<PieEntry>()
        val colors = mutableListOf<Int>()

        // Slices follow low, moderate, high, then the remainder; a ratio that rounds to 0 drops
        // both its entry and its color, keeping the two lists aligned.
        if (poorRatio > 0) {
            values.add(PieEntry(poorRatio, ExerciseIntensity.LOW))
            colors.add(
                if (emptyMode) {
                    ContextCompat.getColor(context, R.color.gray_300)
                } else {
                    ContextCompat.getColor(context, R.color.exercise_low)
                },
            )
        }

        if (fairRatio > 0) {
            values.add(PieEntry(fairRatio, ExerciseIntensity.MODERATE))
            colors.add(
                if (emptyMode) {
                    ContextCompat.getColor(context, R.color.gray_500)
                } else {
                    ContextCompat.getColor(context, R.color.exercise_moderate)
                },
            )
        }

        if (goodRatio > 0) {
            values.add(PieEntry(goodRatio, ExerciseIntensity.HIGH))
            colors.add(
                if (emptyMode) {
                    ContextCompat.getColor(context, R.color.gray_600)
                } else {
                    ContextCompat.getColor(context, R.color.exercise_high)
                },
            )
        }

        // The remainder slice stays gray in both modes.
        if (noneRatio > 0) {
            values.add(PieEntry(noneRatio, ExerciseIntensity.NONE))
            colors.add(ContextCompat.getColor(context, R.color.gray_300))
        }

        return PieDataSet(values, "label").apply {
            setDrawValues(false)
            setColors(colors)
            selectionShift = 0f
        }
    }

    fun setEmptyView() {
        emptyMode = true
        clear()
        // A fixed 25/45/30 against a target of 100 takes the else branch and gives exactly those
        // percentages with no remainder slice.
        data = PieData(buildDataSet(25, 45, 30, 100))
        invalidate()
    }

    fun setValue(highIntensity: Int, moderateIntensity: Int, lowIntensity: Int, targetMinutes: Int) {
        emptyMode = false

        val totalMinutes = highIntensity + moderateIntensity + lowIntensity
        // With no minutes, an empty data set is drawn instead of calling buildDataSet, which would
        // otherwise divide by a zero target when the target is also zero.
        val dataSets = if (totalMinutes <= 0) {
            PieDataSet(emptyList(), "exercise")
        } else {
            buildDataSet(highIntensity, moderateIntensity, lowIntensity, targetMinutes)
        }
        clear()
        data = PieData(dataSets)
        invalidate()
    }

    /**
     * Highlighting per tap was disabled in init, so it is switched on here for the listener to
     * receive taps.
     */
    fun setValueClickedListener(listener: (GlucoseLevel) -> Unit) {
        setOnChartValueSelectedListener(PieSelectionListener(listener))
        setHighlightPerTapEnabled(true)
    }
}
