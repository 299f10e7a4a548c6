/*
 * Converts between stored g/dL at index 0 and g/L at index 1 by a factor of 10; display values are
 * rounded half-up to two decimals, while stored values are not rounded.
 */
package app.units

import format.number.NumberFormatter

/** g/dL ↔ g/L unit conversion. Storage unit: **g/dL**. Conversion is ×10. */
class GramPerLitreUnits {
  companion object {

    fun unitLabels(): Map<Int, String> = mapOf(0 to "g/dL", 1 to "g/L")

    fun unitIndex(unit: String): Int = when (unit) {
      "g/L" -> 1
      else -> 0
    }

    /**
     * The Float literal 10f is widened to Double, so for example 4.5 g/dL shows as 45.0 g/L.
     */
    fun toDisplayValue(gDl: Double, unitIndex: Int): Double =
      if (gDl <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(gDl, 2)
      else NumberFormatter.roundHalfUp(gDl * 10f, 2)

    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 10f
  }
}
