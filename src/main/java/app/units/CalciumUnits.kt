/*
 * Converts a stored mmol/L value (index 0) to mg/dL (index 1) by multiplying by 4.0078 and
 * applying round(…, 2). revert divides by the same factor without rounding, so revert(convert(x))
 * can differ from x by the rounding.
 */
package app.units

import format.number.round

class CalciumUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                // Any unitType other than 0, not only 1, takes the scaling branch.
                unitType == 0 -> round(value, 2)
                else -> round(value * 4.0078, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 4.0078
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mmol/L",
                1 to "mg/dL"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "mg/dL" -> 1
                else -> 0
            }
        }
    }
}
