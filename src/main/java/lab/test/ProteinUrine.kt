/*
 * Defines the protein_urine derived test, whose value is the string read from LabData under the
 * fixed key protein_urine. It supplies no unit labels, and its equality and hashing rest on class
 * and name alone.
 */
package lab.test

import app.lab.data.LabData

class ProteinUrine(
    override val name: String = "protein_urine"
): DerivedLabTest(name) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProteinUrine) return false
        if (name != other.name) return false
        return true
    }

    override val code: String get() = "PROTEIN_URINE"
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = emptyMap<Int, String>()
    /**
     * The key is fixed, so the name property does not change which field is read.
     */
    override fun computeValue(labdata: LabData) = labdata.getStringLabTest("protein_urine")
    override fun toString() = "ProteinUrine(name=$name)"
}
