/*
 * Defines the wbc_urine derived test, which reads its value as a string from LabData under a fixed
 * key and takes its unit labels from HighPowerFieldUnits. Equality and hashing depend only on
 * class and name.
 */
package lab.test

import app.lab.data.LabData
import app.units.HighPowerFieldUnits

class WbcUrine(
    override val name: String = "wbc_urine"
): DerivedLabTest(name) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WbcUrine) return false
        if (name != other.name) return false
        return true
    }

    override val code: String get() = "WBC_URINE"
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = HighPowerFieldUnits.getUnitLabels()
    /**
     * The literal key wbc_urine is used regardless of the instance's name.
     */
    override fun computeValue(labdata: LabData) = labdata.getStringLabTest("wbc_urine")
    override fun toString() = "WbcUrine(name=$name)"
}
