package lab.test

import com.h2.models.user.enums.GenderType
import app.lab.data.LabDataRangeType

/**
 * Lab test whose reference range depends on a [LabDataRangeType].
 */
interface RangeAware : LabTestMarker {
    /** Range types this test has definitions for. */
    val rangeTypes: List<LabDataRangeType>

    /** Display range for [labDataRangeType], with [unit] applied where relevant. */
    fun rangeFor(unit: String, labDataRangeType: LabDataRangeType): LabRange

    /**
     * Whether [displayValue] is within the range for [labDataRangeType].
     */
    fun isInRange(displayValue: Double, unit: String, genderType: GenderType, labDataRangeType: LabDataRangeType): Boolean
}
