/*
 * Holds one lab test result for display together with the user's gender type. It is built either
 * field by field or from a LabReportTest. getFormattedValue turns a value whose unit the LabTest
 * reports as metric height into a feet-and-inch string, and returns any other value unchanged.
 */
package app.lab.model

import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.enums.GenderType
import app.labtest.LabReportTest
import format.number.NumberFormatter.parseFloat
import lab.test.LabRange
import lab.test.LabTest

data class LabReportDetailsItem(
    val labTest: LabTest,
    val examinationId: Long?,
    val value: String?,
    val unit: String,
    val isValueNormal: Boolean,
    val referenceRange: LabRange?,
    val userGenderType: GenderType
) {
    /**
     * Copies every test field from the LabReportTest, while gender comes from the caller.
     */
    constructor(
        testDetails: LabReportTest,
        userGenderType: GenderType
    ) : this(
        labTest = testDetails.labTest,
        examinationId = testDetails.examinationId,
        value = testDetails.value,
        unit = testDetails.unit,
        isValueNormal = testDetails.isValueNormal,
        referenceRange = testDetails.referenceRange,
        userGenderType = userGenderType
    )

    fun getFormattedValue(): String? =
        when {
            // The null check means parseFloat only ever receives a present value, and a null value
            // falls through to else and returns null.
            labTest.isMetricHeightUnit(unit) && value != null -> {
                val metricHeight = parseFloat(value)
                HeightUtils.toFeetAndInchString(metricHeight, false)
            }
            else -> value
        }
}
