/*
 * Describes the abdominal circumference test as a quantitative lab test that is also its own
 * single range source. It reads its value from LabData under one key and maps unit strings to
 * indexes through LengthUnits. That index picks a GenderRange, which is passed with the shown
 * value to ChangeTextFormatter for the in-range check.
 */
package lab.test

import android.content.Context
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import app.units.LengthUnits
import com.h2.models.user.enums.GenderType

/**
 * AbdominalCircumference — get the purely quantitative details of a reference range lab test
 */
data class AbdominalCircumference(override val name: String = "abdominal_circumference") : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String
        get() = "ABDOMINAL_CIRCUMFERENCE"

    /**
     * Fixed upper-bound ranges read by getRange. Both are built once per instance and reused for
     * every check.
     */
    private val maleRange = GenderRange(LessThanRange(85.0), LessThanRange(90.0), LessThanRange(90.0))
    private val femaleRange = GenderRange(LessThanRange(33.5), LessThanRange(35.5), LessThanRange(35.5))

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return LengthUnits.unitLabels()
    }

    override fun getRange(unit: String): LabRange {
        return if (LengthUnits.unitIndex(unit) == 0) maleRange else femaleRange
    }

    override val decimalPlaces: Int get() = 1

    /**
     * Both conversions resolve the unit string to a LengthUnits index on every call and leave the
     * arithmetic to LengthUnits.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        return LengthUnits.toStorageValue(value, LengthUnits.unitIndex(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return LengthUnits.toDisplayValue(value, LengthUnits.unitIndex(unit))
    }

    /**
     * Returns an empty label for every range type.
     */
    override fun getRangeLabel(context: Context, rangeType: LabDataRangeType): String = ""

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("abdominal_circumference")

    override val rangeSource: LabTestMarker get() = this
}
