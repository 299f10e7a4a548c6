/*
 * Labels positive chart values as whole numbers joined with the given unit by the shared unit
 * helper.
 */
package app.chart2

import com.github.mikephil.charting.formatter.ValueFormatter
import app.files3.ValueFormatter2
import format.number.NumberFormatter.formatFloat

class UnitSuffixFormatter(private val unit: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // The negated comparison gives an empty label for zero, negatives and NaN alike.
        if (!(value > 0f)) return ""
        val formatted = formatFloat(value, 0)
        return ValueFormatter2.formatValueWithUnit(formatted, unit)
    }
}
