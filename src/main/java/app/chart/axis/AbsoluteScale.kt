/*
 * Builds an absolute y-axis: the data range is widened to include the target low and high from
 * settings, then ticked by calculateTicks with seven lines. Labels appear only at the two target
 * bounds.
 */
package app.chart.axis

import app.chart.model.CGMComparisonChartYAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import format.number.formatFloat
import glucose.settings.CgmSettings

class AbsoluteScale(
    private val settings: CgmSettings
) : AxisScale {

    class LabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.formatFloat()
        }
    }

    override val valueFormatter: ValueFormatter = LabelFormatter()

    /**
     * valuesDistribution is ignored; for example, data 90..150 with a target of 70..180 is ticked
     * over 70..180, giving 30..210.
     */
    override fun computeRange(min: Float, max: Float,valuesDistribution: ValueDistribution ) =
        CGMComparisonChartYAxis(
            min = ScaleCalculator.calculateTicks(kotlin.math.min(min,settings.targetRange.low), kotlin.math.max(max, settings.targetRange.high), 7)[0],
            max =ScaleCalculator.calculateTicks(kotlin.math.min(min,settings.targetRange.low), kotlin.math.max(max, settings.targetRange.high), 7)[1], 7)

    override fun getLabelValues()= listOf(settings.targetRange.low, settings.targetRange.high)
}
