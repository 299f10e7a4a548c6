/*
 * Describes a quantitative lab test read from LabData under "ferritin", whose in-range check also
 * takes gender into account. Both conversions look up the unit's index in NgMlUgLConverter,
 * mapping toDisplayValue onto the converter's toStorageValue and toStandardValue onto its
 * toDisplayValue. getRange picks one of two GenderRange objects by that same index, and isInRange
 * hands the chosen range and genderType to ChangeTextFormatter.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.NgMlUgLConverter
import com.h2.models.user.enums.GenderType

class Ferritin(override val name: String = "ferritin") : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "FERRITIN"

    override val unitLabels: Map<Int, String> get() = NgMlUgLConverter.getUnitLabels()

    override val rangeSource: LabTestMarker = this

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) = NgMlUgLConverter.toStorageValue(value, NgMlUgLConverter.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String) = NgMlUgLConverter.toDisplayValue(value, NgMlUgLConverter.indexOfUnit(unit))

    /**
     * Each GenderRange holds two bands; both fields carry identical bounds, so the unit index
     * chooses which object is returned but never changes the limits.
     */
    private val range: GenderRange = GenderRange(BetweenRange(21.81, 274.66), BetweenRange(4.63, 204.0))
    private val alternateRange = GenderRange(BetweenRange(21.81, 274.66), BetweenRange(4.63, 204.0))

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
            ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)

    // Unit index 1 selects the alternate range.
    override fun getRange(unit: String): LabRange =
            when (NgMlUgLConverter.indexOfUnit(unit)) {
                1 -> alternateRange
                else -> range
            }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData) = labData.getDoubleLabTest("ferritin")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ferritin) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "Ferritin(name=$name)"
    }
}
