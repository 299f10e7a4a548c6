/*
 * Converts a stored g/dL value (index 0) to g/L (index 1) by multiplying by 10, e.g. 13.5 becomes
 * 135.0 before round(…, 2). The "%" unit (index 2) gets no scaling in either direction. revert
 * divides by 10 for every other non-zero index. indexOfUnit maps "g/L" to 1, "%" to 2 and anything
 * else to 0.
 */
package app.units

import format.number.round

class HemoglobinUnits2 {
    companion object {
        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                unitType == 2 -> round(value, 2)
                else -> round(value * 10f, 2)
            }

            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                unitType == 2 -> value
                else -> value / 10f
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "g/dL",
                1 to "g/L",
                2 to "%"
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "g/L" -> 1
                "%" -> 2
                else -> 0
            }
        }
    }
}
