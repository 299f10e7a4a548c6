package lab.test

import app.lab.data.LabData

/**
 * Hbeag lab test
 */
data class HbeagTest(override val name: String = "hbeag") : DerivedLabTest(name) {

    override fun getCode(): String {
        return "HBEAG"
    }

    /**
     * The value is kept as a string. It gets no numeric conversion and no range check.
     */
    override fun computeValue(labdata: LabData): String? = labdata.getStringLabTest("hbeag")

    override fun getUnitName(unit: LabDataUnit): String = unit.hbeagUnit()
    /**
     * An empty map means no unit choices are offered for this test.
     */
    override fun getUnitLabels(): Map<Int, String> = emptyMap()

    override fun toString(): String = "Hbeag(name=$name)"
}
