/*
 * Stored ng/dL values are multiplied by 0.0154 to show nmol/L and divided by it to save nmol/L
 * input. Zero and negatives are never scaled, and indexOfUnit maps unknown labels to 0.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between ng/dL (index 0) and nmol/L (index 1).
 */
class NgDlNmolLConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "ng/dL",
            1 to "nmol/L"
        )

        /**
         * A stored 100 ng/dL with index 1 shows as 1.54 nmol/L. Index 0 only rounds the value to
         * two decimals.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 0.0154, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 0.0154
            }
        }

        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "nmol/L" -> 1
                else -> 0
            }
        }
    }
}
