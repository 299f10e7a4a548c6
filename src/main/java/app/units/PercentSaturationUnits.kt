/*
 * Single-unit "%" helper: convert applies round(…, 2) to the unscaled value, and the label map
 * holds only index 0.
 */
package app.units

import format.number.round

class PercentSaturationUnits {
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
