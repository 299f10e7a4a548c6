/*
 * Maps between μIU/mL (index 0) and mU/L (index 1) with a factor of 1, so the number is the same
 * in both units. convert only applies round(…, 4), which uses four places rather than two, and
 * revert returns its input unchanged.
 */
package app.units

import format.number.round

class InsulinUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 4)
                unitType == 0 -> round(value, 4)
                else -> round(value * 1, 4)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 1
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "μIU/mL",
                1 to "mU/L"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "mU/L" -> 1
                else -> 0
            }
        }
    }
}
