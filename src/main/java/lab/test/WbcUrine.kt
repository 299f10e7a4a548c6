package lab.test

import app.lab.data.LabData
import app.units.HighPowerFieldUnits

class WbcUrine(
    override val name: String = "wbc_urine"
): DerivedLabTest(name, null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WbcUrine) return false
        if (name != other.name) return false
        return true
    }

    override fun getCode() = "WBC_URINE"
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit) = unit.wbcUrineUnit()
    override fun getUnitLabels() = HighPowerFieldUnits.unitLabels
    /**
     * The result is kept as text straight from LabData. It has no numeric conversion, range check
     * or decimal places.
     */
    override fun computeValue(labdata: LabData) = labdata.getStringLabTest("wbc_urine")
    override fun toString() = "WbcUrine(name=$name)"
}
