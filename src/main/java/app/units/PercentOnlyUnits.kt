/*
 * Has one unit, "%", at index 0, so convert only passes the value through round(…, 2) since there
 * is nothing to scale.
 */
package app.units

import format.number.round

class PercentOnlyUnits {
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
