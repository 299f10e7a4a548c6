/*
 * Keeps values in g/dL and converts them to g/L only for showing, and back for saving. indexOfUnit
 * turns a label into the index the two conversions expect, and unrecognised labels fall back to 0.
 */
package app.units

import format.number.NumberFormatter

/**
 * Unit labels and conversions between g/dL (index 0) and g/L (index 1).
 */
class GdlGlConverter {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "g/dL",
            1 to "g/L"
        )

        /**
         * The Float literal 10.0f widens to exactly 10.0, so a stored 13.5 g/dL shows as 135.0
         * g/L. Every non-zero index is treated as g/L.
         */
        fun toDisplayValue(value: Double, unitType: Int): Double {
            if (value <= 0) return NumberFormatter.roundHalfUp(value, 2)
            return when (unitType) {
                0 -> NumberFormatter.roundHalfUp(value, 2)
                else -> NumberFormatter.roundHalfUp(value * 10.0f, 2)
            }
        }

        fun toStorageValue(value: Double, unitType: Int): Double {
            if (value <= 0) return value
            return when (unitType) {
                0 -> value
                else -> value / 10.0f
            }
        }

        fun indexOfUnit(unitString: String): Int {
            return when (unitString) {
                "g/L" -> 1
                else -> 0
            }
        }
    }
}
