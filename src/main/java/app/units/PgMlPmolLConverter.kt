/*
 * Stored pg/mL values are multiplied by 0.106 to show pmol/L and divided by it when pmol/L input
 * is saved. Values at or below zero skip the factor, and unknown labels map to index 0.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between pg/mL (index 0) and pmol/L (index 1).
 */
class PgMlPmolLConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "pg/mL",
            1 to "pmol/L"
        )

        /**
         * A stored 100 pg/mL with index 1 shows as 10.6 pmol/L. Saving 10.6 divides by 0.106 and
         * returns to about 100.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 0.106, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 0.106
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
