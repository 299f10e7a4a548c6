/*
 * Describes a quantitative lab test read from LabData under "sodium", with one band that ignores
 * gender. Both conversions pass the unit's index from MmolLMeqLConverterB to that converter,
 * mapping toDisplayValue onto its toStorageValue and toStandardValue onto its toDisplayValue.
 * getRange uses the same index to choose between two GeneralRange fields, and isInRange checks the
 * display value against that choice without genderType.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MmolLMeqLConverterB
import com.h2.models.user.enums.GenderType

class Sodium(override val name: String = "sodium") : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "SODIUM"

    override val unitLabels: Map<Int, String> get() = MmolLMeqLConverterB.getUnitLabels()

    override val rangeSource: LabTestMarker = this

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) = MmolLMeqLConverterB.toStorageValue(value, MmolLMeqLConverterB.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String) = MmolLMeqLConverterB.toDisplayValue(value, MmolLMeqLConverterB.indexOfUnit(unit))

    /**
     * Both fields span 136.0 to 145.0, so every unit index yields the same limits; giving index 1
     * other limits means changing only alternateRange.
     */
    private val range: GeneralRange = GeneralRange(BetweenRange(136.0, 145.0))
    private val alternateRange = GeneralRange(BetweenRange(136.0, 145.0))

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
            ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    // Unit index 1 selects the alternate range.
    override fun getRange(unit: String): LabRange =
            when (MmolLMeqLConverterB.indexOfUnit(unit)) {
                1 -> alternateRange
                else -> range
            }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData) = labData.getDoubleLabTest("sodium")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sodium) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "Sodium(name=$name)"
    }
}
