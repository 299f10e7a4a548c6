package app.units

import format.number.NumberFormatter

/**
 * Single percent unit without conversion.
 */
class PercentUnitThird {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "%"
        )

        /**
         * Convert percent value for display.
         */
        fun toDisplayValue(value: Double): Double {
            // No conversion is done here. The value is only rounded, and negatives pass through.
            return NumberFormatter.roundHalfUp(value, 2)
        }
    }
}
