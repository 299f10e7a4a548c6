/*
 * Quantitative BMI test with a single reference range of 18.5 to 25.0 that ignores the unit
 * argument. Values read from LabData are converted in both directions by rounding half up to one
 * decimal place, so display and standard values stay on the same scale. The in-range check uses
 * that one range and does not look at gender.
 */
package lab.test

import android.content.Context
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import format.number.NumberFormatter

/**
 * BMI quantitative test. Has one normal range and no unit conversion;
 * [toDisplayValue] / [toStandardValue] pass the value through
 * [NumberFormatter.roundHalfUp] with [decimalPlaces] digits.
 */
data class BmiTest(
    override val name: String = "bmi"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String = "BMI"
    override val rangeSource: LabTestMarker = this
    /**
     * The same instance is returned for every unit string.
     */
    private val range = GeneralRange(BetweenRange(18.5, 25.0))

    override fun getRange(unit: String): LabRange = range

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("bmi")

    /**
     * For example, 22.46 becomes 22.5 with one decimal place.
     */
    override fun toDisplayValue(standardValue: Double, unit: String): Double =
        NumberFormatter.roundHalfUp(standardValue, decimalPlaces)

    override fun toStandardValue(displayValue: Double, unit: String): Double =
        NumberFormatter.roundHalfUp(displayValue, decimalPlaces)

    /**
     * Gives empty label text for every range type.
     */
    override fun getRangeLabel(context: Context, rangeType: LabDataRangeType): String = ""

    /**
     * genderType is not passed on, so every gender gets the same range.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = emptyMap()

    /**
     * Sets the rounding precision for both conversions above.
     */
    override val decimalPlaces: Int = 1

    override fun toString(): String = "Bmi(name=$name)"
}
