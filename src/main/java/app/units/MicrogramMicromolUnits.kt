/*
 * Converts between stored μg/dL at index 0 and μmol/L at index 1 with the factor 0.179;
 * non-positive values and index 0 are not converted.
 */
package app.units

import format.number.NumberFormatter

/** Serum trace element unit conversion (μg/dL ↔ μmol/L). Storage unit: **μg/dL**. */
class MicrogramMicromolUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "μg/dL", 1 to "μmol/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "μmol/L" -> 1
      else -> 0
    }

    /**
     * Example: 100 μg/dL at index 1 gives 100 × 0.179 = 17.9.
     */
    fun toDisplayValue(value: Double, unitIndex: Int): Double =
      if (value <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(value, 2)
      else NumberFormatter.roundHalfUp(value * 0.179, 2)

    fun toStorageValue(value: Double, unitIndex: Int): Double =
      if (value <= 0 || unitIndex == 0) value
      else value / 0.179
  }
}
