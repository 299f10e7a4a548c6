/*
 * Converts lipid values between stored mg/dL at index 0 and mmol/L at index 1 by dividing or
 * multiplying by 88.57; values at or below zero pass through unconverted.
 */
package app.units

import format.number.NumberFormatter

/** Blood-lipid unit conversion (mg/dL ↔ mmol/L). Storage unit: **mg/dL**. */
class BloodLipidUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "mg/dL", 1 to "mmol/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "mmol/L" -> 1
      else -> 0
    }

    fun toDisplayValue(mgdl: Double, unitIndex: Int): Double =
      if (mgdl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(mgdl, 2)
      else NumberFormatter.roundHalfUp(mgdl / 88.57, 2)

    /**
     * Returns the unrounded product, unlike toDisplayValue; for example 1.5 mmol/L stores as
     * 132.855 mg/dL.
     */
    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue * 88.57
  }
}
