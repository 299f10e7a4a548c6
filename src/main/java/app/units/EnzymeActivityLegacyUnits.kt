/*
 * Converts a stored U/L value (index 0) to μkat/L (index 1) by multiplying by 0.0167, e.g. 100
 * becomes 1.67 before round(…, 2). revert divides by 0.0167 without rounding. The label map and
 * indexOfUnit pair each index with its label.
 */
package app.units

import format.number.round

class EnzymeActivityLegacyUnits {
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value * 0.0167, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                // Zero and negative values come back unchanged.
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
