/*
 * Describes systolic blood pressure as a quantitative lab test that is its own single range
 * source, reading its value from LabData under the key systolic_blood_pressure. Its one
 * between-range of 90.0 to 130.0 serves every unit. Display conversions go through PressureUnits
 * without using the unit argument.
 */
package lab.test

import android.content.Context
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import app.units.PressureUnits
import com.h2.models.user.enums.GenderType

/**
 * Systolic Blood Pressure — get the purely quantitative details of a reference range lab test
 */
data class SystolicBloodPressure(override val name: String = "systolic_blood_pressure") : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String
        get() = "SYSTOLIC"

    private val range = GeneralRange(BetweenRange(90.0, 130.0))

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return PressureUnits.getUnitLabels()
    }

    /**
     * The unit is ignored, so every unit gets the same range object.
     */
    override fun getRange(unit: String): LabRange {
        return range
    }

    override val decimalPlaces: Int get() = 0

    override fun toDisplayValue(value: Double, unit: String): Double {
        return PressureUnits.revert(value)
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return PressureUnits.convert(value)
    }

    /**
     * Returns an empty label for every range type.
     */
    override fun getRangeLabel(context: Context, rangeType: LabDataRangeType): String = ""

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("systolic_blood_pressure")

    override val rangeSource: LabTestMarker get() = this
}
