/*
 * Defines the MCHC quantitative test, read as a double under "mchc". HemoglobinUnits2 converts
 * values by unit index, and the same index chooses the reference range. isInRange compares a
 * display value with the chosen range and does not use the gender it is given.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.HemoglobinUnits2
import com.h2.models.user.enums.GenderType

class MeanCorpuscularHemoglobinConcentration(override val name: String = "mchc") : QuantitativeLabTest(name),
    SingleRangeSource {
    override val code: String get() = "MCHC"

    override val rangeSource: LabTestMarker = this

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = HemoglobinUnits2.getUnitLabels()

    override val decimalPlaces get() = 2

    /**
     * The display value is reverted from the standard value using the index of the given label.
     */
    override fun toDisplayValue(value: Double, unit: String): Double =
        HemoglobinUnits2.revert(value, HemoglobinUnits2.indexOfUnit(unit))

    /**
     * The entered value is converted to standard form with that same label index.
     */
    override fun toStandardValue(value: Double, unit: String): Double =
        HemoglobinUnits2.convert(value, HemoglobinUnits2.indexOfUnit(unit))

    /**
     * Indexes 0 and 2 both give 31.0–34.9. Every other index, including an unlisted label's index,
     * gives 310.0–349.0. A display value of 330.0 is therefore in range only under those other
     * indexes.
     */
    override fun getRange(unit: String): LabRange =
        when (HemoglobinUnits2.indexOfUnit(unit)) {
            0 -> normalRange
            2 -> tertiaryRange
            else -> alternateRange
        }

    private val alternateRange = GeneralRange(
        BetweenRange(310.0, 349.0)
    )

    private val tertiaryRange = GeneralRange(
        BetweenRange(31.0, 34.9)
    )

    private val normalRange = GeneralRange(
        BetweenRange(31.0, 34.9)
    )

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("mchc")

    override fun equals(other: Any?) = other is MeanCorpuscularHemoglobinConcentration && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "Mchc(name=$name)"
}
