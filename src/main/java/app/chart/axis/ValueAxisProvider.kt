/*
 * Supplies a value axis that never presets label values, formats labels as signed floats according
 * to the RTL flag, and leaves the range to ScaleCalculator. The provider only chooses which list
 * of positive candidate values to pass, based on the settings unit.
 */
package app.chart.axis

import app.chart.model.CGMComparisonChartYAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import format.number.formatSignedFloat
import glucose.settings.CgmSettings

internal class ValueAxisProvider(
    private val settings: CgmSettings,
    private val isRtl: Boolean,
) : AxisScale {

    override fun getLabelValues(): List<Float> = emptyList()

    override val valueFormatter: ValueFormatter =
        object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String =
                value.formatSignedFloat(isRtl = isRtl)
        }

    override fun computeRange(min: Float, max: Float, valuesDistribution: ValueDistribution): CGMComparisonChartYAxis {
        // Unit 0 gets 1 followed by the multiples of 5 from 5 to 1000. Any other unit also gets
        // 0.5 and 2, so its list runs 0.5, 1, 2, 5, 10 and on up to 1000.
        val positives = if (settings.unit == 0) {
            buildList {
                add(1f)
                addAll((1..200).map { it * 5f })
            }
        } else {
            buildList {
                add(0.5f)
                add(1f)
                add(2f)
                addAll((1..200).map { it * 5f })
            }
        }
        return ScaleCalculator.calculateValueRange(min, max, positives, valuesDistribution)
    }
}
