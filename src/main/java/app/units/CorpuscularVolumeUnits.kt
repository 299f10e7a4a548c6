/*
 * Has a single unit, fL, at index 0, so convert only passes the value through round(…, 2) with no
 * scaling and no unit argument.
 */
package app.units

import format.number.round

class CorpuscularVolumeUnits {
    companion object {
        fun convert(value: Double): Double {
            val rounded = when {
                else -> round(value, 2)
            }
            return rounded
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "fL"
            )
        }
    }
}
