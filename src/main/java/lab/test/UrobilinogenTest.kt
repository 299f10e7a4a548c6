/*
 * Derived test that reads the urinary urobilinogen result from LabData as a string, with no unit
 * labels.
 */
package lab.test

import app.lab.data.LabData

/**
 * Urinary urobilinogen derived test.
 */
data class UrobilinogenTest(
    override val name: String = "urobilinogen"
) : DerivedLabTest(name) {
    override val code: String = "UROBILINOGEN"

    /**
     * The key is fixed and does not follow name, and the string is returned unparsed.
     */
    override fun computeValue(labdata: LabData): String? =
        labdata.getStringLabTest("urobilinogen")

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = emptyMap()

    override fun toString(): String = "Urobilinogen(name=$name)"
}
