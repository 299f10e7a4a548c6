/*
 * One chart point with its time, numeric value, display text, precision, unit and normal flag.
 */
package app.labtest

data class LabTestChartData(
    val timestamp: Long,
    val doubleValue: Double,
    val stringValue: String,
    val decimalPlaces: Int,
    val unit: String,
    val isValueNormal: Boolean
)
