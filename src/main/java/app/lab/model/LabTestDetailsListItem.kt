/*
 * Details row for one examination result: date, clinic, raw value and flags for normality, source,
 * string type, editability and height-inch display; displayValue derives the shown text and
 * equality covers every constructor field.
 */
package app.lab.model

import com.h2.models.unit.utils.HeightUtils
import format.number.NumberFormatter.parseFloat
import java.util.Date

class LabTestDetailsListItem(
    val examinationId: Long,
    val diagnosedAt: Date,
    val clinicName: String,
    val value: String?,
    val isValueNormal: Boolean,
    val sourceType: Int,
    val isStringValue: Boolean,
    val isEditable: Boolean,
    val isHeightInchMode: Boolean
) : LabTestDetailsItem() {

    // In inch mode the stored height value is shown as feet and inches
    val displayValue: String?
        get() = if (isHeightInchMode) {
            // A null value stays null; otherwise the outer value is parsed with parseFloat and
            // formatted by HeightUtils with false as second argument, recomputed on every read.
            value
                ?.let { parseFloat(value) }
                ?.run { HeightUtils.toFeetAndInchString(this, false) }
        } else {
            // Outside inch mode the raw string, null included, is shown as is.
            value
        }

    /**
     * Compares the raw value, not displayValue, and includes isHeightInchMode, so the same result
     * in two modes is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabTestDetailsListItem) return false

        if (examinationId != other.examinationId) return false
        if (diagnosedAt != other.diagnosedAt) return false
        if (clinicName != other.clinicName) return false
        if (value != other.value) return false
        if (isValueNormal != other.isValueNormal) return false
        if (sourceType != other.sourceType) return false
        if (isStringValue != other.isStringValue) return false
        if (isEditable != other.isEditable) return false
        if (isHeightInchMode != other.isHeightInchMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = examinationId.hashCode()
        result = 31 * result + diagnosedAt.hashCode()
        result = 31 * result + clinicName.hashCode()
        // A null value contributes 0, matching how equals treats two nulls as equal.
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + isValueNormal.hashCode()
        result = 31 * result + sourceType.hashCode()
        result = 31 * result + isStringValue.hashCode()
        result = 31 * result + isEditable.hashCode()
        result = 31 * result + isHeightInchMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "LabTestDetailsListItem(examinationId=$examinationId, diagnosedAt=$diagnosedAt, clinicName=$clinicName, value=$value, isValueNormal=$isValueNormal, sourceType=$sourceType, isStringValue=$isStringValue, isEditable=$isEditable, isHeightInchMode=$isHeightInchMode)"
    }
}
