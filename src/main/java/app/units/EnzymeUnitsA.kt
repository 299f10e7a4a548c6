/*
 * Converts enzyme activity between stored U/L at index 0 and μkat/L at index 1; display multiplies
 * by 0.0167 and rounds to two places, while storage divides without rounding.
 */
package app.units

import format.number.NumberFormatter

/** Enzyme unit conversion (U/L ↔ μkat/L). U/L is stored. */
class EnzymeUnitsA {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "U/L", 1 to "μkat/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "μkat/L" -> 1
      else -> 0
    }

    /** Formula: μkat/L = U/L × 0.0167. */
    fun toDisplayValue(uDl: Double, unitIndex: Int): Double =
      if (uDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(uDl, 2)
      else NumberFormatter.roundHalfUp(uDl * 0.0167, 2)

    /**
     * Example: 0.5 μkat/L stores as 0.5 / 0.0167 ≈ 29.94 U/L.
     */
    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 0.0167
  }
}
