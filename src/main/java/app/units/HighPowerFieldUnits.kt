/*
 * Provides only the /HPF label at index 0, with no conversion.
 */
package app.units

class HighPowerFieldUnits {
    companion object {
        fun getUnitLabels(): Map<Int, String> {
            return mapOf(
                0 to "/HPF"
            )
        }
    }
}
