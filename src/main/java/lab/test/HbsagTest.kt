/*
 * Derived test that reads the hepatitis B surface antigen result from LabData as a string, with no
 * unit labels.
 */
package lab.test

import app.lab.data.LabData

/**
 * Hepatitis B surface antigen derived test.
 */
data class HbsagTest(
    override val name: String = "hbsag"
) : DerivedLabTest(name) {
    override val code: String = "HBSAG"

    /**
     * The key is fixed and does not follow name, and the string is returned unparsed.
     */
    override fun computeValue(labdata: LabData): String? =
        labdata.getStringLabTest("hbsag")

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = emptyMap()

    override fun toString(): String = "Hbsag(name=$name)"
}
