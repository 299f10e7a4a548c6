/*
 * Models platelet count. CountScaleConverter turns values between stored and shown form, and
 * getRange picks between bands 150–378 and 15–37.8 by the unit's index. isInRange checks the shown
 * value against the chosen band with gender ignored.
 */
package lab.test

import app.units.CountScaleConverter
import app.lab.data.LabData
import app.format.ChangeTextFormatter
import com.h2.models.user.enums.GenderType

/**
 * As a data class, equality and hashCode rest only on name; the private bands sit outside the
 * constructor and take no part.
 */
data class PltCount(override val name: String = "plt_count") : QuantitativeLabTest(name), SingleRangeSource {
    private val range = GeneralRange(BetweenRange(150.0, 378.0))
    private val altRange = GeneralRange(BetweenRange(15.0, 37.8))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return CountScaleConverter.toStorageValue(value, CountScaleConverter.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return CountScaleConverter.toDisplayValue(value, CountScaleConverter.indexOfUnit(unit))
    }

    // Unit index 1 uses the alternate range
    override fun getRange(unit: String): LabRange {
        // Example: a shown 200 in the index-0 unit lies within 150–378, while the same 200 in the
        // index-1 unit lies above 15–37.8.
        return if (CountScaleConverter.indexOfUnit(unit) == 1) altRange else range
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("plt_count")

    override val code = "PLT_COUNT"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = CountScaleConverter.getUnitLabels()

    override val decimalPlaces: Int = 2

    override val rangeSource: LabTestMarker = this
}
