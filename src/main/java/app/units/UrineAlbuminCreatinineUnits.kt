/*
 * Converts a stored mg/g value (index 0) to mg/mmol (index 1) by multiplying by 0.113120, e.g. 30
 * becomes 3.3936 before round(…, 3). revert divides by the same factor without rounding.
 * Non-positive values are rounded but never scaled.
 */
package app.units

import format.number.round

class UrineAlbuminCreatinineUnits{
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
                1 to "mg/mmol"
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
