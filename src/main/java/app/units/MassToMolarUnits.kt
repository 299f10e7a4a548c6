/*
 * Converts a stored mg/dL value (index 0) to mmol/L (index 1) by multiplying by 0.357100, e.g. 10
 * becomes 3.571 before round(…, 2). revert divides by 0.357100 without rounding, so the rounding
 * is carried by the display value, not the stored one.
 */
package app.units

import format.number.round

class MassToMolarUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                // Zero and negative values skip scaling.
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value * 0.357100, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 0.357100
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mg/dL",
                1 to "mmol/L"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "mmol/L" -> 1
                else -> 0
            }
        }
    }
}
