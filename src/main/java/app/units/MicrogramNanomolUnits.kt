/*
 * Converts between stored μg/dL at index 0 and nmol/L at index 1 with the factor 12.872, rounding
 * to two decimals only in the display direction.
 */
package app.units

import format.number.NumberFormatter

/** Unit conversion (μg/dL ↔ nmol/L). Storage unit: **μg/dL**. */
class MicrogramNanomolUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "μg/dL", 1 to "nmol/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "nmol/L" -> 1
      else -> 0
    }

    fun toDisplayValue(ugDl: Double, unitIndex: Int): Double =
      if (ugDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(ugDl, 2)
      else NumberFormatter.roundHalfUp(ugDl * 12.872, 2)

    /**
     * Example: 128.72 nmol/L stores as 10 μg/dL; non-positive input is returned as given.
     */
    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 12.872
  }
}
