/*
 * Describes the fasting glucose test, read as a double under "fpg". Values are converted through
 * MgDlMmolLFactor18Converter, and range checks choose between two reference ranges by unit. The
 * conversions resolve the unit with the converter's indexOfUnit, but getRange resolves it with
 * GlucoseUnitType.stringOf. The range therefore depends on a separate lookup of the same unit
 * string.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MgDlMmolLFactor18Converter
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.user.enums.GenderType

data class GlucoseAcFPG(
    override val name: String = "fpg"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "GLUCOSE_AC"

    private val primaryRange = GeneralRange(BetweenRange(70.0, 100.0))

    private val alternateRange = GeneralRange(BetweenRange(3.9,5.6))

    /**
     * A stringOf result of 1 selects 3.9–5.6. Any other result, including one for an unknown unit,
     * selects 70.0–100.0.
     */
    override fun getRange(unit: String): LabRange {
        return when (GlucoseUnitType.stringOf(unit)) {
            1 -> alternateRange
            else -> primaryRange
        }
    }

    /**
     * The display value is produced by the converter's toStorageValue, and toStandardValue below
     * uses its toDisplayValue. Both receive the index from indexOfUnit.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        return MgDlMmolLFactor18Converter.toStorageValue(value, MgDlMmolLFactor18Converter.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return MgDlMmolLFactor18Converter.toDisplayValue(value, MgDlMmolLFactor18Converter.indexOfUnit(unit))
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return MgDlMmolLFactor18Converter.getUnitLabels()
    }

    /**
     * genderType is unused, so the check depends only on the unit and the value.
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
        return labData.getDoubleLabTest("fpg")
    }

}
