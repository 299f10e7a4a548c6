/*
 * Quantitative urine protein-to-creatinine ratio test whose range and conversions are chosen by
 * the unit's index in UrineAlbuminCreatinineUnits. Index 1 selects the range below 17, and any
 * other index selects the range below 150. The same index drives convert for input and revert for
 * display, so a displayed value is compared with the range for its own unit. Gender plays no part.
 */
package lab.test

import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.UrineAlbuminCreatinineUnits

/**
 * Urine protein-to-creatinine ratio quantitative test.
 */
data class UrinePcrTest(
    override val name: String = "urine_pcr"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String = "URINE_PCR"
    override val rangeSource: LabTestMarker = this
    /**
     * Used for every index except 1, including unrecognized units.
     */
    private val primaryRange = GeneralRange(LessThanRange(150.0))
    private val secondaryRange = GeneralRange(LessThanRange(17.0))

    // Unit index 1 selects the secondary range.
    override fun getRange(unit: String): LabRange =
        if (UrineAlbuminCreatinineUnits.indexOfUnit(unit) == 1) secondaryRange else primaryRange

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("urine_pcr")

    /**
     * For example, with index 1 the shown value is revert(standardValue, 1), and isInRange checks
     * it against the 17 limit.
     */
    override fun toDisplayValue(standardValue: Double, unit: String): Double =
        UrineAlbuminCreatinineUnits.revert(standardValue, UrineAlbuminCreatinineUnits.indexOfUnit(unit))

    override fun toStandardValue(displayValue: Double, unit: String): Double =
        UrineAlbuminCreatinineUnits.convert(displayValue, UrineAlbuminCreatinineUnits.indexOfUnit(unit))

    /**
     * genderType is not forwarded.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = UrineAlbuminCreatinineUnits.getUnitLabels()

    /**
     * Three decimal places.
     */
    override val decimalPlaces: Int = 3

    override fun toString(): String = "UrinePcr(name=$name)"
}
