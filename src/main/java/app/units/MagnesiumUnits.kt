/*
 * Converts a stored mmol/L value (index 0) to mg/dL (index 1) by multiplying by 2.43050, e.g. 1.0
 * becomes 2.4305 before round(…, 2). revert divides by the same factor without rounding.
 */
package app.units

import format.number.round

class MagnesiumUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value * 2.43050, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 2.43050
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mmol/L",
                1 to "mg/dL"
            )
        }

        fun indexOfUnit(value: String) : Int {
            // Any label it does not know falls back to 0, so a misspelt label selects mmol/L
            // without any error.
            return when (value) {
                "mg/dL" -> 1
                else -> 0
            }
        }
    }
}
