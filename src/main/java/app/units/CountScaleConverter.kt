/*
 * Stored values are in 10^3/µL. toDisplayValue scales them into the unit picked by index and hands
 * the result to NumberFormatter.roundHalfUp with two decimals. toStorageValue undoes the scaling
 * without rounding.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between 10^3/µL (index 0) and 10^4/µL (index 1).
 */
class CountScaleConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "10^3/\u03bcL",
            1 to "10^4/\u03bcL"
        )

        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value / 10, 2)
            }
        }

        /**
         * This is the inverse of the display branch: 25 entered in 10^4/µL is stored as 250.
         * Values at or below zero, and index 0, are returned untouched.
         */
        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value * 10
            }
        }

        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "10^4/\u03bcL" -> 1
                else -> 0
            }
        }
    }
}
