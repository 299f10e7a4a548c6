/*
 * Has one unit only, pg at index 0, so convert returns round(value, 2) unscaled and callers pass
 * no unit index.
 */
package app.units

import format.number.round

class PicogramMassUnits {
    companion object {
        fun convert(value: Double): Double {
            val rounded = when {
                else -> round(value, 2)
            }
            return rounded
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "pg"
            )
        }
    }
}
