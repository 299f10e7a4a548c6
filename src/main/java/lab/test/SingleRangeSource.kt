/*
 * Range source giving one range per unit and an in-range check.
 */
package lab.test

import com.h2.models.user.enums.GenderType

interface SingleRangeSource : LabTestMarker {
    fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean
    fun getRange(unit: String): LabRange?
}
