/*
 * Quantitative urine albumin-to-creatinine ratio test whose range and conversions are chosen by
 * the unit's index in UrineCreatinineRatioUnits. Index 1 selects the range below 3.4, and any
 * other index selects the range below 30. The same index drives convert for input and revert for
 * display, so a displayed value is checked against the range for its own unit. Gender is ignored.
 */
package lab.test

import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.UrineCreatinineRatioUnits

/**
 * Urine albumin-to-creatinine ratio quantitative test.
 */
data class UrineAcrTest(
    override val name: String = "urine_acr"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String = "URINE_ACR"
    override val rangeSource: LabTestMarker = this
    /**
     * Used for every index except 1, including unrecognized units.
     */
    private val primaryRange = GeneralRange(LessThanRange(30.0))
    private val secondaryRange = GeneralRange(LessThanRange(3.4))

    // Unit index 1 selects the secondary range.
    override fun getRange(unit: String): LabRange =
        if (UrineCreatinineRatioUnits.indexOfUnit(unit) == 1) secondaryRange else primaryRange

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("urine_acr")

    /**
     * For example, a unit with index 1 shows revert(standardValue, 1), and that value is then
     * compared with the 3.4 limit.
     */
    override fun toDisplayValue(standardValue: Double, unit: String): Double =
        UrineCreatinineRatioUnits.revert(standardValue, UrineCreatinineRatioUnits.indexOfUnit(unit))

    override fun toStandardValue(displayValue: Double, unit: String): Double =
        UrineCreatinineRatioUnits.convert(displayValue, UrineCreatinineRatioUnits.indexOfUnit(unit))

    /**
     * genderType is not forwarded.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = UrineCreatinineRatioUnits.getUnitLabels()

    /**
     * Three decimal places.
     */
    override val decimalPlaces: Int = 3

    override fun toString(): String = "UrineAcr(name=$name)"
}
