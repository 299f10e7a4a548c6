/*
 * Converts between mg/g (index 0) and mg/mmol (index 1) using the factor 0.113120. convert
 * multiplies and applies round(…, 3), and revert divides back with no rounding. For example, 100
 * mg/g gives 11.312 before rounding.
 */
package app.units

import format.number.round

class UrineCreatinineRatioUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 3)
                unitType == 0 -> round(value, 3)
                else -> round(value * 0.113120, 3)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 0.113120
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mg/g",
                1 to "mg/mmol",
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "mg/mmol" -> 1
                else -> 0
            }
        }
    }
}
