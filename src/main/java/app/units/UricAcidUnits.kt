/*
 * Converts a stored mg/dL value (index 0) to μmol/L (index 1) by multiplying by 59.48, e.g. 5.0
 * becomes 297.4 before round(…, 2). revert divides by 59.48 without rounding. indexOfUnit matches
 * only the exact "μmol/L" label, written with the μ character.
 */
package app.units

import format.number.round

class UricAcidUnits{
    companion object {
        // 1 mg/dL = 59.4800 mcmol/L

        fun convert(value: Double, unitType: Int): Double {
            val rounded = when {
                value <= 0 -> round(value, 2)
                unitType == 0 -> round(value, 2)
                else -> round(value * 59.4800, 2)
            }
            return rounded
        }

        fun revert(value: Double, unitType: Int): Double {
            return when {
                value <= 0 -> value
                unitType == 0 -> value
                else -> value / 59.4800
            }
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mg/dL",
                1 to "μmol/L",
            )
        }

        fun indexOfUnit(value: String) : Int {
            return when (value) {
                "μmol/L" -> 1
                else -> 0
            }
        }
    }
}
