/*
 * Describes the glycoalbumin test, read as a double under "glycoalbumin" and checked against a
 * single range of 11.0–16.0. The same range applies whatever the unit or gender. Of the two
 * conversion directions, only toStandardValue goes through PercentUnitThird.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentUnitThird
import com.h2.models.user.enums.GenderType

data class Glycoalbumin(
    override val name: String = "glycoalbumin"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "GLYCOALBUMIN"

   private  val primaryRange = GeneralRange(BetweenRange(11.0, 16.0))

    override fun getRange(unit: String): LabRange {
       return primaryRange
    }

    /**
     * The unit is ignored and the value is returned unchanged, so 13.5 displays as 13.5 whatever
     * unit string is passed.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        return value
    }

    /**
     * PercentUnitThird.toDisplayValue takes no unit index, so the unit string has no effect in
     * this direction either.
     */
    override fun toStandardValue(value: Double, unit: String): Double {
        return PercentUnitThird.toDisplayValue(value)
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return PercentUnitThird.getUnitLabels()
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override val decimalPlaces: Int get() {
        return 2
    }

    override val rangeSource: LabTestMarker get() {
        return this
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("glycoalbumin")
    }

}
