/*
 * Converts a stored value in 10^3/μL (index 0) to /μL (index 1) by multiplying by 1000, e.g. 4.5
 * becomes 4500.0 before round(…, 2). revert divides by 1000 without rounding. indexOfUnit maps any
 * label other than "/μL" to 0.
 */
package app.units

import format.number.round

class CellCountUnits {
    companion object {
        // 1 10^3/UL = 1,000 /UL

        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                // Values at or below zero are rounded but left unscaled.
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value * 1000, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 1000
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "10^3/μL",
                1 to "/μL"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "/μL" -> 1
                else -> 0
            }
        }
    }
}
