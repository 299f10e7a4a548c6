/*
 * Labels chart values as whole-number percentages: the value is formatted with no decimals, then
 * joined with the given percent symbol by the shared unit helper.
 */
package app.chart2

import com.github.mikephil.charting.formatter.ValueFormatter
import app.files3.ValueFormatter2
import format.number.NumberFormatter

class PercentSymbolFormatter(private val percentSymbol: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val formatted = NumberFormatter.formatFloat(value, 0)
        return ValueFormatter2.formatValueWithUnit(formatted,percentSymbol)
    }
}
