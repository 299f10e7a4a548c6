/*
 * Percentage for a range type bounded by a float pair; percentage stays mutable after
 * construction.
 */
package app.chart.model

data class TimeInRangeData(val type: Int, var percentage: Int, val range: Pair<Float, Float>)
