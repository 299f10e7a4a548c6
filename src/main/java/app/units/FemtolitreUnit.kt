package app.units

import format.number.NumberFormatter

/**
 * Single femtolitre unit without conversion.
 */
class FemtolitreUnit {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "fL"
        )

        /**
         * Convert femtolitre value for display.
         */
        fun toDisplayValue(value: Double): Double {
            // No conversion is done here. The value is only rounded, and negatives pass through.
            return NumberFormatter.roundHalfUp(value, 2)
        }
    }
}
