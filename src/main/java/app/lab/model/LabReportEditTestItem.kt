/*
 * Editable form of one LabReportTest that copies its test, examination id, value, unit,
 * string-type flag and editable flag. getDisplayValue shows values in a metric height unit as feet
 * and inches and leaves other values as stored.
 */
package app.lab.model

import app.labtest.LabReportTest
import com.h2.models.unit.utils.HeightUtils
import format.number.NumberFormatter.parseFloat
import lab.test.LabTest

data class LabReportEditTestItem(
    val labTest: LabTest,
    val examinationId: Long?,
    val value: String?,
    val unit: String,
    val isStringType: Boolean,
    val isEditable: Boolean
) : LabEditItem() {

    constructor(labReportTest: LabReportTest) : this(
        labTest = labReportTest.labTest,
        examinationId = labReportTest.examinationId,
        value = labReportTest.value,
        unit = labReportTest.unit,
        isStringType = labReportTest.isStringType,
        isEditable = labReportTest.isEditable
    )

    fun getDisplayValue(): String? =
        when {
            // A null value skips the conversion and yields null.
            labTest.isMetricHeightUnit(unit) && value != null -> {
                val metricHeight = parseFloat(value)
                HeightUtils.toFeetAndInchString(metricHeight, false)
            }
            else -> value
        }
}
