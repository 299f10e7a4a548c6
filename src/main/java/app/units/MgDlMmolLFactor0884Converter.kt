/*
 * Stored mg/dL values are multiplied by 0.0884 to show mmol/L and divided by it to save mmol/L
 * input. Values at or below zero bypass the factor in both directions.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between mg/dL (index 0) and mmol/L (index 1), factor 0.0884.
 */
class MgDlMmolLFactor0884Converter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "mg/dL",
            1 to "mmol/L"
        )

        /**
         * A stored 100 mg/dL with any index other than 0 becomes 8.84 mmol/L before rounding.
         * Values at or below zero are only rounded.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 0.0884, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 0.0884
            }
        }

        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "mmol/L" -> 1
                else -> 0
            }
        }
    }
}
