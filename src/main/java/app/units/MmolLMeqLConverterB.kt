/*
 * Pairs mmol/L and mEq/L at factor 1: the index only chooses which label is shown. The number is
 * rounded for display and left as entered when saved.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between mmol/L (index 0) and mEq/L (index 1), factor 1.
 */
class MmolLMeqLConverterB {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "mmol/L",
            1 to "mEq/L"
        )

        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 1, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 1
            }
        }

        /**
         * Only the exact mEq/L string returns 1; mmol/L and any other text return 0.
         */
        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "mEq/L" -> 1
                else -> 0
            }
        }
    }
}
