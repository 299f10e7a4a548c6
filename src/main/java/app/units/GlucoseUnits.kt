/*
 * Converts glucose values between unit type 0 and type 1, which unitNames labels mg/dL and mmol/L,
 * using the factor 38.665. toUnitType maps a unit name back to its type.
 */
package app.units

import format.number.NumberFormatter

class GlucoseUnits {

    companion object {

        fun unitNames(): Map<Int, String> {
            return mapOf(0 to "mg/dL", 1 to "mmol/L")
        }

        fun toMmolL(value: Double, unitType: Int): Double {
            // Non-positive values and type 0 are only rounded to 2 decimals. Otherwise the value
            // is divided, for example 100 / 38.665 ≈ 2.586, which rounds to 2.59.
            return if (value <= 0 || unitType == 0) {
                NumberFormatter.roundHalfUp(value, 2)
            } else (NumberFormatter.roundHalfUp(
                value / 38.665, 2
            ))
        }

        fun toMgDl(value: Double, unitType: Int): Double {
            return if (value <= 0 || unitType == 0) {
                value
            } else value * 38.665
        }

        fun toUnitType(value: String): Int {
            // Any string other than exactly "mmol/L", including other letter cases, maps to 0.
            return if ("mmol/L" == value) {
                1
            } else {
                0
            }
        }
    }
}
