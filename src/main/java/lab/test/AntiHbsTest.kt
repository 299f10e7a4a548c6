/*
 * Describes a derived lab test that has no unit labels and takes as its value the string stored
 * under "anti_hbs".
 */
package lab.test

import app.lab.data.LabData

class AntiHbsTest(override val name: String = "anti_hbs") : DerivedLabTest(name) {
    override val code: String get() = "ANTI_HBS"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = emptyMap()

    override fun computeValue(labdata: LabData): String? = labdata.getStringLabTest("anti_hbs")

    /**
     * Equality and hashing use only the class and name, so two instances with the same name match.
     */
    override fun equals(other: Any?) = other is AntiHbsTest && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "AntiHbs(name=$name)"
}
