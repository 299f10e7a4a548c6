/*
 * Formats each chart value with one decimal place through the shared number formatter.
 */
package app.chart2

import com.github.mikephil.charting.formatter.ValueFormatter
import format.number.NumberFormatter.formatFloat

class OneDecimalFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = formatFloat(value, 1)
}
