/*
 * Converts a stored kg value (index 0) to lb (index 1) by multiplying by 2.20462262, e.g. 70
 * becomes about 154.32 before round(…, 1). revert divides back without rounding, so a shown 154.3
 * lb reverts to about 69.99 kg.
 */
package app.units

import format.number.round

class WeightUnits {
    companion object {
        // 1 lb = 0.45359237 kg (derived)

        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 1)
                unitType == 0 -> round(value, 1)
                else -> round(value * 2.20462262, 1)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 2.20462262
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "kg",
                1 to "lb"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "lb" -> 1
                else -> 0
            }
        }
    }
}
