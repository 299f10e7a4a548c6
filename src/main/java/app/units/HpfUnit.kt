/*
 * Supplies only an index-0 label; no value conversion is defined for this unit.
 */
package app.units

/**
 * Single per-high-power-field unit.
 */
class HpfUnit {
    companion object {
        fun getUnitLabels(): Map<Int, String> = mapOf(
            0 to "/HPF"
        )
    }
}
