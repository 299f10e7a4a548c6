package app.units

import format.number.NumberFormatter

/**
 * Single-scheme unit conversion helper for Height measurements.
 *
 * Storage unit: **cm**. Conversion to display: cm → in (× 0.3937).
 */
class HeightUnits {
  companion object {

    /**
     * Keys are the indexes unitIndex returns. For example, 170 cm shows as 66.9 in (170 × 0.3937 =
     * 66.929).
     */
    fun unitLabels(): Map<Int, String> = mapOf(0 to "cm", 1 to "in")

    /**
     * Any label but "in", unknown ones included, falls back to cm.
     */
    fun unitIndex(unit: String): Int = when (unit) {
      "in" -> 1
      else -> 0
    }

    /** Convert from stored cm to the display unit, rounded to one decimal place. */
    fun toDisplayValue(cm: Double, unitIndex: Int): Double =
      if (cm <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(cm, 1)
      else NumberFormatter.roundHalfUp(cm * 0.3937, 1)

    /** Convert from the display unit back to stored cm. */
    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue / 0.3937
  }
}
