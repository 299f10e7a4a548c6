/*
 * Describes the hbeag test as a derived test whose value is the nullable string stored under
 * "hbeag" in LabData, with an empty map of unit labels.
 */
package lab.test

import app.lab.data.LabData

/**
 * Hbeag lab test
 */
data class HbeagTest(override val name: String = "hbeag") : DerivedLabTest(name) {

    override val code: String get() {
        return "HBEAG"
    }

    override fun computeValue(labdata: LabData): String? = labdata.getStringLabTest("hbeag")

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = emptyMap()

    override fun toString(): String = "Hbeag(name=$name)"
}
