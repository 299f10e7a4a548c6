/*
 * Converts between stored mg/dL at index 0 and mmol/L at index 1 using the factor 38.665; values
 * at or below zero, or index 0, skip conversion.
 */
package app.units

import format.number.NumberFormatter

/** Cholesterol unit conversion (mg/dL ↔ mmol/L). Storage unit: **mg/dL**. */
class CholesterolUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "mg/dL", 1 to "mmol/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "mmol/L" -> 1
      else -> 0
    }

    /**
     * Example: 200 mg/dL at index 1 gives 200 / 38.665 ≈ 5.1726, rounded to 5.17.
     */
    fun toDisplayValue(mgdl: Double, unitIndex: Int): Double =
      if (mgdl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(mgdl, 2)
      else NumberFormatter.roundHalfUp(mgdl / 38.665, 2)

    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue * 38.665
  }
}
