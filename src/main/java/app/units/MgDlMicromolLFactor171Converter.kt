/*
 * Values live in mg/dL. Choosing index 1 multiplies by 17.1 for display and divides by 17.1 when
 * saving, and indexOfUnit recognises only the µmol/L label as index 1.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between mg/dL (index 0) and µmol/L (index 1), factor 17.1.
 */
class MgDlMicromolLFactor171Converter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "mg/dL",
            1 to "\u03bcmol/L"
        )

        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 17.1, 2)
            }
        }

        /**
         * Saving is not rounded, so 17.1 entered as µmol/L is stored as 1.0 mg/dL. Zero, negatives
         * and index 0 come back unchanged.
         */
        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 17.1
            }
        }

        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "\u03bcmol/L" -> 1
                else -> 0
            }
        }
    }
}
