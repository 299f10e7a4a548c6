package formatting

import app.chart.view.ChartUtils
import app.format2.formatSkeleton
import java.util.Date

/**
 * Value formatter to display a label with the date formatted by the given pattern
 */
class DateValueFormatter(private val pattern: String = "date") : BaseValueFormatter() {
  /**
   * Returns the formatted label
   * @param value in chart units, scaled by the default duration
   */
  override fun getFormattedValue(value: Float): String {
    // Scale the chart value to milliseconds
    val days = (value.toDouble() * ChartUtils.getDefaultDuration()).toLong()
    // Date takes epoch milliseconds, so getDefaultDuration must give milliseconds per chart unit;
    // toLong drops any fraction.
    return Date(days).formatSkeleton(pattern)
  }
}
