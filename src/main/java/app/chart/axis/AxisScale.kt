/*
 * Y-axis scale contract: a label formatter, label positions, and an axis range from the data's
 * min, max and distribution.
 */
package app.chart.axis

import app.chart.model.CGMComparisonChartYAxis
import com.github.mikephil.charting.formatter.ValueFormatter

interface AxisScale {
    val valueFormatter: ValueFormatter
    fun getLabelValues(): List<Float>
    fun computeRange(min: Float, max: Float, valuesDistribution: ValueDistribution): CGMComparisonChartYAxis
}
