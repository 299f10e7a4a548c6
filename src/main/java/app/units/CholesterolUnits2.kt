/*
 * Converts a stored mg/dL value (index 0) to mmol/L (index 1) by dividing by 38.665 and applying
 * round(…, 2), e.g. 193.325 becomes 5.0. revert multiplies back by the same factor without
 * rounding.
 */
package app.units

import format.number.round

class CholesterolUnits2 {
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value / 38.665, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value * 38.665
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mg/dL",
                1 to "mmol/L"
            )
        }

        /**
         * Only the exact string "mmol/L" yields 1, and any other label, including an unknown one,
         * yields 0.
         */
        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "mmol/L" -> 1
                else -> 0
            }
        }
    }
}
