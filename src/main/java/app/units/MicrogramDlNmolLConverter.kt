/*
 * µg/dL is the stored unit. nmol/L readings are obtained by multiplying by 27.59 and saved by
 * dividing by it, and indexOfUnit matches only the exact nmol/L label to index 1.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between µg/dL (index 0) and nmol/L (index 1).
 */
class MicrogramDlNmolLConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "\u03bcg/dL",
            1 to "nmol/L"
        )

        /**
         * A stored 2.0 µg/dL with index 1 is shown as 55.18 nmol/L. Any index except 0 takes this
         * path.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 27.59, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 27.59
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
