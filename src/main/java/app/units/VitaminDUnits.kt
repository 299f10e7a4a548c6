/*
 * Converts a stored ng/mL value (index 0) to nmol/L (index 1) by multiplying by 2.5, e.g. 20
 * becomes 50.0 before round(…, 2). revert divides by 2.5 without rounding.
 */
package app.units

import format.number.round

class VitaminDUnits{
    companion object {
        // 1 ng/mL = 2.50000 nmol/L

        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value * 2.5, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                // Non-positive values return unchanged, so revert(-1.0, 1) is -1.0, not -0.4.
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 2.5
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "ng/mL",
                1 to "nmol/L"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "nmol/L" -> 1
                else -> 0
            }
        }
    }
}
