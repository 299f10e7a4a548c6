/*
 * Models hematocrit with one gender-split band. Shown values equal stored ones, and standard
 * values are rounded by PercentUnits. isInRange hands the gender to the check, so the limits used
 * depend on the person's gender.
 */
package lab.test

import app.units.PercentUnits
import app.lab.data.LabData
import app.format.ChangeTextFormatter
import com.h2.models.user.enums.GenderType

data class Hematocrit(override val name: String = "hematocrit") : QuantitativeLabTest(name), SingleRangeSource {
    /**
     * The same band object serves every unit; its two BetweenRange arguments are 39.6–51.5 and
     * 34.8–46.3, and GenderRange decides which applies to which gender.
     */
    private val range = GenderRange(BetweenRange(39.6, 51.5), BetweenRange(34.8, 46.3))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return value
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return PercentUnits.roundValue(value)
    }

    override fun getRange(unit: String): LabRange {
        return range
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("hematocrit")

    override val code = "HEMATOCRIT"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = PercentUnits.unitLabels()

    override val decimalPlaces: Int = 2

    override val rangeSource: LabTestMarker = this
}
