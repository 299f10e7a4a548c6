package app.units

import format.number.round

class PressureUnits {
    companion object {
        /**
         * Applies round(value, 0); with only mmHg there is no factor and no unit argument.
         */
        fun convert(value: Double): Double {
            val rounded = when {
                else -> round(value, 0)
            }
            return rounded
        }

        // Only one unit exists, so the value is returned unchanged
        fun revert(value: Double): Double {
            return value
        }

        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "mmHg"
            )
        }
    }
}
