/*
 * Holds one "%" label at index 0. convert returns round(value, 2) with no scaling and no unit
 * argument, and there is no revert.
 */
package app.units

import format.number.round

class PercentUnits2 {
    companion object {
        fun convert(value: Double): Double {
            val rounded = when {
                else -> round(value, 2)
            }
            return rounded
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "%"
            )
        }
    }
}
