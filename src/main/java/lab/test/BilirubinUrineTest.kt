/*
 * Derived test that reads the urine bilirubin result from LabData as a string, with no unit
 * labels.
 */
package lab.test

import app.lab.data.LabData

/**
 * Urine bilirubin derived test.
 */
data class BilirubinUrineTest(
    override val name: String = "bilirubin_urine"
) : DerivedLabTest(name) {
    override val code: String = "BILIRUBIN_URINE"

    /**
     * The lookup key is fixed, so a test built with a different name still reads bilirubin_urine.
     */
    override fun computeValue(labdata: LabData): String? =
        labdata.getStringLabTest("bilirubin_urine")

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = emptyMap()

    override fun toString(): String = "BilirubinUrine(name=$name)"
}
