/*
 * Provides the one index-0 label and a display step that passes the value, unscaled, to
 * NumberFormatter.roundHalfUp with two decimals.
 */
package app.units

import format.number.NumberFormatter

/**
 * Single mL/min/1.73m^2 unit without conversion.
 */
class MlPerMinPer173m2Unit {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "mL/min/1.73m^2"
        )

        /**
         * Convert mL/min/1.73m² value.
         */
        fun toDisplayValue(value: Double): Double {
            return NumberFormatter.roundHalfUp(value, 2)
        }
    }
}
