/*
 * Offers a single "%" label at index 0 and rounds values half-up to two decimals, with no
 * conversion.
 */
package app.units

import format.number.NumberFormatter

/** Analytes stored and displayed in %. */
class PercentUnits {
  companion object {

    fun roundValue(value: Double): Double = NumberFormatter.roundHalfUp(value, 2)

    fun unitLabels(): Map<Int, String> = mapOf(0 to "%")
  }
}
