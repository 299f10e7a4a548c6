/*
 * Minimum, maximum and step count for a CGM comparison chart's y-axis.
 */
package app.chart.model

data class CGMComparisonChartYAxis(val min: Float, val max: Float, val steps: Int)
