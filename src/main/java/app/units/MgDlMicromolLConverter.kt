/*
 * Storage is in mg/dL. Display divides by 0.011312 to give µmol/L and storage multiplies by it, so
 * the two directions are inverses apart from the two-decimal rounding applied on display.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between mg/dL (index 0) and µmol/L (index 1).
 */
class MgDlMicromolLConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "mg/dL",
            1 to "\u03bcmol/L"
        )

        /**
         * A stored 1.0 mg/dL shown with index 1 is 1 / 0.011312, about 88.40. Non-positive input
         * skips the division but is still rounded.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value / 0.011312, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value * 0.011312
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
