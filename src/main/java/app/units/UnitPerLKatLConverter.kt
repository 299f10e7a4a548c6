/*
 * Enzyme activity is stored in U/L. Showing µkat/L multiplies by 0.0167 and saving µkat/L input
 * divides by it, and indexOfUnit maps only the µkat/L label to index 1.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between U/L (index 0) and µkat/L (index 1).
 */
class UnitPerLKatLConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "U/L",
            1 to "\u03bckat/L"
        )

        /**
         * A stored 60 U/L with index 1 gives 1.002 µkat/L before rounding. Zero or negative
         * activity is only rounded, never scaled.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 0.0167, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 0.0167
            }
        }

        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "\u03bckat/L" -> 1
                else -> 0
            }
        }
    }
}
