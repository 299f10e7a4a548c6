/*
 * Reference-range row holding the range label provider, optional range, gender, preferred range
 * type, optional list of range types and a flag for showing the range source; equality and hash
 * cover all six fields.
 */
package app.lab.model

import app.lab.data.LabDataRangeType
import com.h2.models.user.enums.GenderType
import lab.test.LabRange
import lab.test.RangeLabelProvider

class LabTestDetailsReferenceItem(
    val referenceRangeSource: RangeLabelProvider,
    val referenceRange: LabRange?,
    val userGenderType: GenderType,
    val preferRangeType: LabDataRangeType,
    val rangeTypes: List<LabDataRangeType>?,
    val isShowReferenceRangeSource: Boolean
) : LabTestDetailsItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabTestDetailsReferenceItem) return false

        // Relies on RangeLabelProvider's own equals.
        if (referenceRangeSource != other.referenceRangeSource) return false
        if (referenceRange != other.referenceRange) return false
        if (userGenderType != other.userGenderType) return false
        if (preferRangeType != other.preferRangeType) return false
        // A null rangeTypes differs from an empty list, since null != emptyList().
        if (rangeTypes != other.rangeTypes) return false
        if (isShowReferenceRangeSource != other.isShowReferenceRangeSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = referenceRangeSource.hashCode()
        result = 31 * result + (referenceRange?.hashCode() ?: 0)
        result = 31 * result + userGenderType.hashCode()
        result = 31 * result + preferRangeType.hashCode()
        // Null hashes to 0 while an empty list hashes to 1, keeping null and empty distinct here
        // as in equals.
        result = 31 * result + (rangeTypes?.hashCode() ?: 0)
        result = 31 * result + isShowReferenceRangeSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "LabTestDetailsReferenceItem(referenceRangeSource=$referenceRangeSource, referenceRange=$referenceRange, userGenderType=$userGenderType, preferRangeType=$preferRangeType, rangeTypes=$rangeTypes, isShowReferenceRangeSource=$isShowReferenceRangeSource)"
    }
}
