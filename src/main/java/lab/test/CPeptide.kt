/*
 * Defines the c_peptide quantitative test, which converts between the stored and chosen-unit
 * values through HormoneNgMlPmolUnits and picks one of two fixed reference ranges from the unit's
 * index. isInRange passes the chosen range and the display value to ChangeTextFormatter.
 * Conversion and range lookup should receive the same unit string so their results agree.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.HormoneNgMlPmolUnits
import com.h2.models.user.enums.GenderType

class CPeptide(
    override val name: String = "c_peptide"
): QuantitativeLabTest(name), SingleRangeSource {

    private val handle: LabTestMarker = this
    private val conventionalRange = GeneralRange(BetweenRange(0.78, 5.19))
    private val siRange = GeneralRange(BetweenRange(258.0, 1718.0))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return HormoneNgMlPmolUnits.run { revert(value, indexOfUnit(unit)) }
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return HormoneNgMlPmolUnits.run { convert(value, indexOfUnit(unit)) }
    }

    /**
     * genderType is ignored because both ranges are GeneralRange values, which hold a single band
     * for everyone.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CPeptide) return false
        if (name != other.name) return false
        return true
    }

    override fun getRange(unit: String): LabRange {
        // Only index 0 selects conventionalRange. Any other index, including whatever indexOfUnit
        // gives for an unrecognised string, falls to siRange.
        return if (HormoneNgMlPmolUnits.indexOfUnit(unit) == 0)
            conventionalRange else siRange
    }

    override val code: String get() = "C_PEPTIDE"
    /**
     * Hashing by name keeps hashCode consistent with equals, which compares only the class and
     * name.
     */
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = HormoneNgMlPmolUnits.getUnitLabels()
    override val decimalPlaces: Int get() = 2
    override fun toString() = "CPeptide(name=$name)"
    override val rangeSource: LabTestMarker get() = handle
    /**
     * Reads the fixed key c_peptide, not the name property, so an instance built with another name
     * still reads the same field.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("c_peptide")
}
