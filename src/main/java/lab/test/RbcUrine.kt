/*
 * Defines a derived lab test whose value is the string stored in LabData under its key, returned
 * unconverted, with unit labels from HpfUnit.
 */
package lab.test

import app.lab.data.LabData
import app.units.HpfUnit

class RbcUrine(override val name: String = "rbc_urine") : DerivedLabTest(name) {

    override val code: String get() = "RBC_URINE"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = HpfUnit.getUnitLabels()

    override fun computeValue(labdata: LabData): String? =
        labdata.getStringLabTest("rbc_urine")
}
