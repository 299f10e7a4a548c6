/*
 * Describes urine glucose as a derived test. Its value is the raw string stored under
 * "glucose_urine", with no conversion or range check. An empty label map means it offers no unit
 * choices.
 */
package lab.test

import app.lab.data.LabData

data class GlucoseUrine(
    override val name: String = "glucose_urine"
) : DerivedLabTest(name) {
    override val code: String get() {
        return "GLUCOSE_URINE"
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return emptyMap()
    }

    override fun computeValue(labdata: LabData): String? {
        return labdata.getStringLabTest("glucose_urine")
    }
}
