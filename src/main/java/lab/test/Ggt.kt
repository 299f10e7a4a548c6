/*
 * Describes the GGT test as a quantitative lab test that is its own single range source, reading
 * its value from LabData under the key ggt. UnitPerLKatLConverter maps each unit string to an
 * index. That index selects the conversion and also picks which of the two between-ranges is
 * passed to ChangeTextFormatter.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.UnitPerLKatLConverter
import com.h2.models.user.enums.GenderType

/**
 * Γ-Glutamyl Transferase (GGT) — get the purely quantitative details of a reference range lab test
 */
data class Ggt(override val name: String = "ggt") : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String
        get() = "GGT"

    private val range = GeneralRange(BetweenRange(9.0, 64.0))

    private val convertedRange = GeneralRange(BetweenRange(0.15, 1.07))

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return UnitPerLKatLConverter.getUnitLabels()
    }

    /**
     * Index 1 selects convertedRange (0.15 to 1.07). Every other index, including 0, falls back to
     * range (9.0 to 64.0).
     */
    override fun getRange(unit: String): LabRange {
        return if (UnitPerLKatLConverter.indexOfUnit(unit) == 1) convertedRange else range
    }

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String): Double {
        return UnitPerLKatLConverter.toStorageValue(value, UnitPerLKatLConverter.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return UnitPerLKatLConverter.toDisplayValue(value, UnitPerLKatLConverter.indexOfUnit(unit))
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("ggt")

    override val rangeSource: LabTestMarker get() = this
}
