/*
 * Stored mg/dL values are divided by 18.0182 to show mmol/L and multiplied by it when mmol/L input
 * is saved. Unknown labels map to index 0, the unconverted unit.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between mg/dL (index 0) and mmol/L (index 1), factor 18.0182.
 */
class MgDlMmolLFactor18Converter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "mg/dL",
            1 to "mmol/L"
        )

        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value / 18.0182, 2)
            }
        }

        /**
         * 5 mmol/L entered with index 1 is stored as 90.091 mg/dL. Because saving is not rounded,
         * display gives back 5 after rounding.
         */
        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value * 18.0182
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
