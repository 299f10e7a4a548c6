/*
 * Describes the amylase lab test. It reads a double stored under "amylase" from LabData and
 * converts values between units through EnzymeActivityUnits. It checks a display value against one
 * of two reference ranges chosen by unit index. getRange and the conversions use the same
 * indexOfUnit lookup, so the range a value is checked against follows the same unit used to
 * convert it.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.EnzymeActivityUnits
import com.h2.models.user.enums.GenderType

data class Amylase(
    override val name: String = "amylase"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "AMYLASE"

    private val primaryRange = GeneralRange(BetweenRange(29.0, 103.0))

    private val alternateRange = GeneralRange(BetweenRange(0.48,1.71))

    /**
     * Only index 1 selects alternateRange (0.48–1.71). Every other index, including whatever
     * indexOfUnit returns for an unrecognised unit, falls back to primaryRange (29.0–103.0).
     */
    override fun getRange(unit: String): LabRange {
        return when (EnzymeActivityUnits.indexOfUnit(unit)) {
            1 -> alternateRange
            else -> primaryRange
        }
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        return EnzymeActivityUnits.revert(value, EnzymeActivityUnits.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return EnzymeActivityUnits.convert(value, EnzymeActivityUnits.indexOfUnit(unit))
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return EnzymeActivityUnits.getUnitLabels()
    }

    /**
     * genderType is not read, so every gender is checked against the same unit-selected range.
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
        return labData.getDoubleLabTest("amylase")
    }

}
