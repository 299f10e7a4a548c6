/*
 * Describes the magnesium test, read as a double under "magnesium". Values are converted with
 * MagnesiumUnits, and checks use a reference range chosen by the same indexOfUnit lookup the
 * conversions use. That shared lookup keeps the range and the converted value on the same unit.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MagnesiumUnits
import com.h2.models.user.enums.GenderType

data class Magnesium(
    override val name: String = "magnesium"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "MAGNESIUM"

    private val primaryRange = GeneralRange(BetweenRange(0.78, 1.11))

    private val alternateRange = GeneralRange(BetweenRange(1.89,2.7))

    /**
     * Index 1 selects 1.89–2.7. Every other index, including one returned for an unknown unit,
     * selects 0.78–1.11. For example, 2.0 is in range at index 1 but out of range at index 0.
     */
    override fun getRange(unit: String): LabRange {
        return when (MagnesiumUnits.indexOfUnit(unit)) {
            1 -> alternateRange
            else -> primaryRange
        }
    }

    /**
     * revert produces the display value and convert the standard value, both fed the same index.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        return MagnesiumUnits.revert(value, MagnesiumUnits.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return MagnesiumUnits.convert(value, MagnesiumUnits.indexOfUnit(unit))
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return MagnesiumUnits.getUnitLabels()
    }

    /**
     * genderType is unused, so only the unit and displayValue matter.
     */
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
        return labData.getDoubleLabTest("magnesium")
    }

}
