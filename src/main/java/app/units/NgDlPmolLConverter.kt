/*
 * ng/dL is the stored unit. Showing pmol/L multiplies by 12.872 and saving pmol/L input divides by
 * it, so the two directions are inverses apart from display rounding.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between ng/dL (index 0) and pmol/L (index 1).
 */
class NgDlPmolLConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "ng/dL",
            1 to "pmol/L"
        )

        /**
         * A stored 2.0 ng/dL becomes 25.744 pmol/L before being handed to
         * NumberFormatter.roundHalfUp with two decimals. Zero and negatives are only rounded.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 12.872, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 12.872
            }
        }

        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "pmol/L" -> 1
                else -> 0
            }
        }
    }
}
