/*
 * Uses the same U/L to μkat/L scheme as EnzymeUnitsA, with stored U/L at index 0 and μkat/L at
 * index 1 at a factor of 0.0167.
 */
package app.units

import format.number.NumberFormatter

/** Enzyme unit conversion (U/L ↔ μkat/L). U/L is stored. */
class EnzymeUnitsB {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "U/L", 1 to "μkat/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "μkat/L" -> 1
      else -> 0
    }

    /**
     * Example: 60 U/L at index 1 gives 60 × 0.0167 = 1.002, rounded half-up to 1.0.
     */
    fun toDisplayValue(uDl: Double, unitIndex: Int): Double =
      if (uDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(uDl, 2)
      else NumberFormatter.roundHalfUp(uDl * 0.0167, 2)

    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 0.0167
  }
}
