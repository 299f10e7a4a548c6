/*
 * Callback contract for being told when a LabTest is added or removed.
 */
package app.decor

import lab.test.LabTest

interface LabTestListener {
    fun onLabTestAdded(labTest: LabTest)
    fun onLabTestRemoved(labTest: LabTest)
}
