/*
 * Converts between stored g/dL at index 0 and g/L at index 1; toDisplayValue rounds to two places,
 * while toStorageValue returns the raw quotient.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit conversion (g/dL ↔ g/L). Storage unit: **g/dL**.
 * Conversion is ×10 (g/dL → g/L).
 */
class HemoglobinUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "g/dL", 1 to "g/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "g/L" -> 1
      else -> 0
    }

    fun toDisplayValue(gDl: Double, unitIndex: Int): Double =
      if (gDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(gDl, 2)
      else NumberFormatter.roundHalfUp(gDl * 10f, 2)

    /**
     * Example: 135 g/L at index 1 stores as 13.5 g/dL; a value of 0 or below is returned as given.
     */
    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 10f
  }
}
