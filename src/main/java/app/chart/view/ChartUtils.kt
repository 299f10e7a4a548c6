/*
 * Stateless chart helpers for parsing values by type, a one-day default duration, setting an
 * axis's range, formatter and label count, and finding the entry nearest an x position.
 */
package app.chart.view

import app.diary.chart.DecimalPlaces
import app.diary.chart.ValueType
import app.chart.axis.ScaleCalculator
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.h2.chat.model.data.ChartData
import formatting.DecimalValueFormatter
import format.number.NumberFormatter
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object ChartUtils {
    private val defaultDurationMillis by lazy { 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds }

    /**
     * Without a value type, the string is read as a float, with unparseable text becoming 0f. That
     * float is then rounded half-up to zero decimal places.
     */
    fun parseValue(
        dataType: ValueType?,
        value: String,
        format: DecimalPlaces,
    ): Float = dataType?.parseValue(value, format) ?: NumberFormatter.roundFloatHalfUp(value.toFloatOrNull() ?: 0f, 0)

    fun getDefaultDuration(): Long = defaultDurationMillis

    fun configureAxis(
        axisBase: AxisBase,
        axisProperties: ChartData.GraphData.AxisProperties,
        minValue: Float,
        maxValue: Float,
    ) {
        axisBase.setDrawGridLines(axisProperties.isShowGridlines)
        val formatter = axisProperties.dataType?.editorFor(axisProperties.axisNumberFormat)
            ?: DecimalValueFormatter()
        axisBase.setValueFormatter(formatter)
        // The fallback label count is 5 for an x axis and 4 for any other axis.
        val (forceLabelCount, labelCount) = axisProperties.forceLabelCount(
            if (axisBase is XAxis) 5 else 4,
        )

        when {
            forceLabelCount -> {
                // When labels are forced, min and max must both be set, since the !! assertions
                // throw otherwise.
                axisBase.setAxisMinimum(axisProperties.min!!)
                axisBase.setAxisMaximum(axisProperties.max!!)
            }

            axisProperties.dataType == ValueType.DATE -> {
                val extended = axisProperties.dataType!!.defaultExtension
                axisBase.setAxisMinimum(minValue - extended)
                axisBase.setAxisMaximum(maxValue + extended)
            }

            axisProperties.dataType == ValueType.TIME -> {
                // Round the extended range outwards to whole hours
                val minutesIv = TimeUnit.HOURS.toMinutes(1L).toFloat()
                val extended = axisProperties.dataType!!.defaultExtension
                // For example, with an extension of 10 and data from 75 to 130, the bounds become
                // floor(65/60)*60 = 60 and ceil(140/60)*60 = 180.
                axisBase.setAxisMinimum(floor((minValue - extended) / minutesIv) * minutesIv)
                axisBase.setAxisMaximum(ceil((maxValue + extended) / minutesIv) * minutesIv)
            }

            else -> {
                val values = ScaleCalculator.calculateTicks(minValue, maxValue, labelCount)
                // The calculator's result holds the rounded minimum at index 0 and the maximum at
                // index 1.
                axisBase.setAxisMinimum(values[0])
                axisBase.setAxisMaximum(values[1])
            }
        }

        axisBase.setLabelCount(labelCount, true)
    }

    /**
     * Returns null for an empty map. On equal distances, the first entry in the map's iteration
     * order wins.
     */
    fun findNearestEntry(targetX: Float, entries: Map<Float, Entry>): Entry? = entries.minByOrNull { (x, _) ->
        abs(x - targetX)
    }?.value
}
