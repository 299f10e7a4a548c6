/*
 * One report row: the test, its formatted value and unit (both editable afterwards), the range
 * check result and display flags.
 */
package app.labtest

import lab.test.LabRange
import lab.test.LabTest

data class LabReportTest(
    val labTest: LabTest,
    val examinationId: Long?,
    var value: String?,
    var unit: String,
    val isValueNormal: Boolean,
    val referenceRange: LabRange?,
    val isStringType: Boolean,
    val isEditable: Boolean,
)
