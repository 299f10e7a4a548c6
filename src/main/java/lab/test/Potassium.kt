/*
 * Defines the potassium quantitative test, which converts values through MmolLMeqLConverter and
 * keeps a reference band per unit. The two bands hold identical bounds, so the unit index passed
 * to getRange never changes the outcome of isInRange. Only the conversion functions depend on the
 * unit.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MmolLMeqLConverter
import com.h2.models.user.enums.GenderType

class Potassium(
    override val name: String = "potassium"
): QuantitativeLabTest(name), SingleRangeSource {

    private val handle: LabTestMarker = this
    private val conventionalRange = GeneralRange(BetweenRange(3.5, 5.1))
    /**
     * This band matches conventionalRange exactly (3.5 to 5.1), so a value such as 4.0 is in range
     * under either unit index.
     */
    private val siRange = GeneralRange(BetweenRange(3.5, 5.1))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return MmolLMeqLConverter.run { toStorageValue(value, indexOfUnit(unit)) }
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return MmolLMeqLConverter.run { toDisplayValue(value, indexOfUnit(unit)) }
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        // genderType is unused, since both bands are GeneralRange values without gender variants.
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Potassium) return false
        if (name != other.name) return false
        return true
    }

    override fun getRange(unit: String): LabRange {
        // Index 1 selects siRange and any other index selects conventionalRange, which has the
        // same bounds.
        return if (MmolLMeqLConverter.indexOfUnit(unit) == 1) siRange else conventionalRange
    }
    
    override val code: String get() = "POTASSIUM"

    override fun hashCode() = name.hashCode()

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = MmolLMeqLConverter.getUnitLabels()

    override val decimalPlaces: Int get() = 2

    override fun toString() = "Potassium(name=$name)"

    override val rangeSource: LabTestMarker get() = handle

    /**
     * The literal key potassium is read, not the name property.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("potassium")

}
