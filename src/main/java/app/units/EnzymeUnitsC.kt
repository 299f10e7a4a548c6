/*
 * Converts stored U/L at index 0 to μkat/L at index 1 by multiplying by 0.0167, and back by
 * dividing by 0.0167; non-positive input and index 0 are only rounded, on display.
 */
package app.units

import format.number.NumberFormatter

/** Enzyme unit conversion (U/L ↔ μkat/L). U/L is stored. */
class EnzymeUnitsC {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "U/L", 1 to "μkat/L")

    /**
     * Only the exact "μkat/L" label selects 1.
     */
    fun unitIndex(unit: String): Int = when (unit) {
      "μkat/L" -> 1
      else -> 0
    }

    fun toDisplayValue(uDl: Double, unitIndex: Int): Double =
      if (uDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(uDl, 2)
      else NumberFormatter.roundHalfUp(uDl * 0.0167, 2)

    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 0.0167
  }
}
