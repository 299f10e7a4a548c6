package formatting

import format.number.formatFloat

/**
 * Basic formatter for decimal values with controlled number of decimals
 */
class DecimalValueFormatter(private val decimals: Int = 0) : BaseValueFormatter() {
  /**
   * Returns the formatted value
   */
  override fun getFormattedValue(value: Float): String {
    // decimals sets the fractional digits; the default of 0 shows whole numbers.
    return value.formatFloat(decimals)
  }
}
