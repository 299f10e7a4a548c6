/*
 * Converts lengths between stored cm at index 0 and inches at index 1 at 0.3937 in per cm,
 * rounding display values half-up to one decimal.
 */
package app.units

import format.number.NumberFormatter

/** Single-scheme unit conversion helper for Length measurements. */
class LengthUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "cm", 1 to "in")

    fun unitIndex(unit: String): Int = when (unit) {
      "in" -> 1
      else -> 0
    }

    fun toDisplayValue(cm: Double, unitIndex: Int): Double =
      if (cm <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(cm, 1)
      else NumberFormatter.roundHalfUp(cm * 0.3937, 1)

    /**
     * Example: 10 in stores as 10 / 0.3937 ≈ 25.4 cm, left unrounded.
     */
    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 0.3937
  }
}
