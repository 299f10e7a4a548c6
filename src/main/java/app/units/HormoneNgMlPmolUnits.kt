/*
 * Converts a stored ng/mL value (index 0) to pmol/L (index 1) by multiplying by the integer 331,
 * e.g. 2.0 becomes 662.0 before round(…, 2). revert divides by 331 without rounding.
 */
package app.units

import format.number.round

class HormoneNgMlPmolUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                // Non-positive inputs are rounded but never scaled.
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value * 331, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 331
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "ng/mL",
                1 to "pmol/L"
            )
        }

        fun indexOfUnit(value: String) : Int {
            // Any label except the exact "pmol/L" maps to 0.
            return when (value) {
                "pmol/L" -> 1
                else -> 0
            }
        }
    }
}
