/*
 * Converts a stored mg/L value (index 0) to mg/dL (index 1) by dividing by 10 and passing the
 * result through round(…, 2). revert multiplies by 10 without rounding. The label map and
 * indexOfUnit translate between index and label.
 */
package app.units

import format.number.round

class CRPUnits{
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                // Zero and negative values are never scaled in either direction, so -3 stays -3
                // for any unitType.
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value / 10f, 2)
            }

            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value * 10f
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mg/L",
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
