/*
 * Converts values between stored mg/dL at index 0 and μmol/L at index 1 with the factor 17.1,
 * multiplying for display and dividing for storage.
 */
package app.units

import format.number.NumberFormatter

/** Unit conversion (mg/dL ↔ μmol/L). Storage unit: **mg/dL**. */
class CreatinineUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "mg/dL", 1 to "μmol/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "μmol/L" -> 1
      else -> 0
    }

    /**
     * Example: 1.2 mg/dL at index 1 becomes 1.2 × 17.1 = 20.52.
     */
    fun toDisplayValue(mgDl: Double, unitIndex: Int): Double =
      if (mgDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(mgDl, 2)
      else NumberFormatter.roundHalfUp(mgDl * 17.1, 2)

    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 17.1
  }
}
