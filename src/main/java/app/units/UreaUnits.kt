/*
 * Converts between the stored index-0 unit, labelled g/dL, and mmol/L at index 1 using the factor
 * 0.6206, rounding only the values produced for display.
 */
package app.units

import format.number.NumberFormatter

/** Unit conversion (g/dL ↔ mmol/L). Storage unit: **g/dL**. */
class UreaUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "g/dL", 1 to "mmol/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "mmol/L" -> 1
      else -> 0
    }

    /**
     * Example: 30 at index 1 gives 30 × 0.6206 = 18.618, rounded to 18.62.
     */
    fun toDisplayValue(mgDl: Double, unitIndex: Int): Double =
      if (mgDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(mgDl, 2)
      else NumberFormatter.roundHalfUp(mgDl * 0.6206, 2)

    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 0.6206
  }
}
