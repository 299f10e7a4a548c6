/*
 * Converts between stored μg/dL at index 0 and μmol/L at index 1, multiplying by 0.179 for display
 * and dividing by 0.179 for storage.
 */
package app.units

import format.number.NumberFormatter

/** Trace-analyte unit conversion (μg/dL ↔ μmol/L). Storage unit: **μg/dL**. */
class TraceAnalyteUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "μg/dL", 1 to "μmol/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "μmol/L" -> 1
      else -> 0
    }

    /**
     * Example: 50 μg/dL at index 1 gives 8.95; zero or negative values skip conversion but are
     * still rounded.
     */
    fun toDisplayValue(ugDl: Double, unitIndex: Int): Double =
      if (ugDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(ugDl, 2)
      else NumberFormatter.roundHalfUp(ugDl * 0.179, 2)

    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 0.179
  }
}
