/*
 * Describes the TSH test. The "tsh" double from LabData is checked against an interval chosen by
 * unit index and converted with the InsulinUnits revert and convert calls. Every method turns the
 * unit string into an index through InsulinUnits.indexOfUnit, so range choice and conversion agree
 * on the unit.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.InsulinUnits
import com.h2.models.user.enums.GenderType

/**
 * Thyroid stimulating hormone (TSH) lab test
 */
data class TshTest(override val name: String = "tsh") :
    QuantitativeLabTest(name), SingleRangeSource {
    /**
     * Both ranges span 0.35 to 4.94, so the unit index does not change the in-range result.
     */
    private val defaultRange = GeneralRange(BetweenRange(0.35, 4.94))
    private val alternateRange = GeneralRange(BetweenRange(0.35, 4.94))

    override val code: String get() {
        return "TSH"
    }

    override val rangeSource: LabTestMarker get() = this

    override fun getRange(unit: String): LabRange {
        return when (InsulinUnits.indexOfUnit(unit)) {
            1 -> {
                alternateRange
            }
            else -> {
                defaultRange
            }
        }
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("tsh")
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = InsulinUnits.getUnitLabels()

    /**
     * Uses four decimal places, more than the two used by the other quantitative tests in this
     * package.
     */
    override val decimalPlaces: Int get() = 4

    override fun toDisplayValue(value: Double, unit: String): Double {
        return InsulinUnits.revert(value, InsulinUnits.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return InsulinUnits.convert(value, InsulinUnits.indexOfUnit(unit))
    }

    override fun toString(): String = "Tsh(name=$name)"
}
