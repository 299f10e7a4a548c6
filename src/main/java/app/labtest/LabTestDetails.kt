/*
 * Carries one lab test result; value and isValueNormal can be reassigned, while the other fields
 * stay fixed.
 */
package app.labtest

import app.lab.data.LabDataRangeType
import java.util.Date

data class LabTestDetails(
    val examinationId: Long,
    val diagnosedAt: Date,
    val clinicName: String,
    var value: String?,
    var isValueNormal: Boolean,
    val sourceId: Int,
    val isStringValue: Boolean,
    val preferRange: LabDataRangeType
)
