/*
 * Models the BUN test. Values move between stored and shown form through MassToMolarUnits, and
 * getRange picks one of two fixed bands from the unit's index. isInRange then checks a shown value
 * against that band without regard to gender, and the instance acts as its own range source.
 */
package lab.test

import app.units.MassToMolarUnits
import app.lab.data.LabData
import app.format.ChangeTextFormatter
import com.h2.models.user.enums.GenderType

data class Bun(override val name: String = "bun") : QuantitativeLabTest(name), SingleRangeSource {
    private val range = GeneralRange(BetweenRange(7.0, 25.0))
    private val altRange = GeneralRange(BetweenRange(2.5, 8.9))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return MassToMolarUnits.revert(value, MassToMolarUnits.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return MassToMolarUnits.convert(value, MassToMolarUnits.indexOfUnit(unit))
    }

    // Unit index 1 uses the alternate range
    override fun getRange(unit: String): LabRange {
        return if (MassToMolarUnits.indexOfUnit(unit) == 1) altRange else range
    }

    /**
     * The band is chosen by unit because the value compared is already in display units;
     * genderType is never passed on, so both sexes share one band.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("bun")

    override val code = "BUN"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = MassToMolarUnits.getUnitLabels()

    override val decimalPlaces: Int = 2

    override val rangeSource: LabTestMarker = this
}
