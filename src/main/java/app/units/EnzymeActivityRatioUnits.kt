/*
 * Converts a stored U/L value (index 0) to μkat/L (index 1). convert multiplies by 0.0167 and
 * applies round(…, 2), and revert divides by 0.0167 with no rounding. For example, 60 × 0.0167 =
 * 1.002 before rounding.
 */
package app.units

import format.number.round

class EnzymeActivityRatioUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                // Any unitType except 0 takes the scaling branch, so an out-of-range index such as
                // 5 is scaled like index 1.
                unitType == 0 -> round(value, 2)
                else -> round(value * 0.0167, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 0.0167
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "U/L",
                1 to "μkat/L"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "μkat/L" -> 1
                else -> 0
            }
        }
    }
}
