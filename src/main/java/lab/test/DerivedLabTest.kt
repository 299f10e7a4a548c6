/*
 * Lab tests whose String value computeValue derives from LabData, possibly null.
 */
package lab.test

import app.lab.data.LabData

sealed class DerivedLabTest(override val name: String) : LabTest(name) {

    abstract fun computeValue(labdata: LabData): String?
}
