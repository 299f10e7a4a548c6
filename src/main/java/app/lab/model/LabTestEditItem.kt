/*
 * Pairs a lab test with an optional value and its preferred unit string.
 */
package app.lab.model

import lab.test.LabTest

data class LabTestEditItem(val labTest: LabTest, val value: String?, val preferUnit: String)
