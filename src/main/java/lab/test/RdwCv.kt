/*
 * Models a numeric lab test read from LabData by key and checked against one general range of 11.6
 * to 15.0 for every unit and gender.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentUnitSecond
import com.h2.models.user.enums.GenderType

class RdwCv(
    override val name: String = "rdw_cv"
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "RDW_CV"
    override val unitLabels: Map<Int, String> get() = PercentUnitSecond.getUnitLabels()

    private val primaryRange = GeneralRange(BetweenRange(11.6, 15.0))

    /**
     * The unit string is ignored, so getRange and isInRange give one answer per value.
     */
    override fun getRange(unit: String): LabRange = primaryRange

    override val rangeSource: LabTestMarker get() = this

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("rdw_cv")

    override val decimalPlaces: Int get() = 2

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    /**
     * toStandardValue returns its input unchanged while toDisplayValue goes through
     * PercentUnitSecond; neither reads the unit argument.
     */
    override fun toStandardValue(value: Double, unit: String): Double = value

    override fun toDisplayValue(value: Double, unit: String): Double = PercentUnitSecond.toDisplayValue(value)
}
