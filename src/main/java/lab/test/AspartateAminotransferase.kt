/*
 * Defines the AST quantitative test, which is its own range source and reads its value as a double
 * stored under "got". Values move between display and standard form through
 * EnzymeActivityRatioUnits, and the same unit index picks the reference range. isInRange does not
 * pass on the gender it receives, so one range serves every gender for a given unit.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.EnzymeActivityRatioUnits
import com.h2.models.user.enums.GenderType

class AspartateAminotransferase(override val name: String = "got") : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String get() = "AST"

    override val rangeSource: LabTestMarker = this

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = EnzymeActivityRatioUnits.getUnitLabels()

    override val decimalPlaces get() = 2

    /**
     * Both directions look up the index of the given unit label, then revert from or convert to
     * the standard value.
     */
    override fun toDisplayValue(value: Double, unit: String): Double =
        EnzymeActivityRatioUnits.revert(value, EnzymeActivityRatioUnits.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String): Double =
        EnzymeActivityRatioUnits.convert(value, EnzymeActivityRatioUnits.indexOfUnit(unit))

    /**
     * Index 1 selects 0.13–0.52. Every other index selects 8.0–31.0, including whatever
     * indexOfUnit returns for an unlisted label. A display value of 0.3 is therefore in range only
     * under index 1.
     */
    override fun getRange(unit: String): LabRange =
        when (EnzymeActivityRatioUnits.indexOfUnit(unit)) {
            1 -> alternateRange
            else -> normalRange
        }

    private val normalRange = GeneralRange(
        BetweenRange(8.0, 31.0)
    )

    private val alternateRange = GeneralRange(
        BetweenRange(0.13, 0.52)
    )

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("got")

    override fun equals(other: Any?) = other is AspartateAminotransferase && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "AstGOT(name=$name)"
}
