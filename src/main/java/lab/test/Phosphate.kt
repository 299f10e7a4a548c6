/*
 * Models the phosphate test. Values are converted through MgDlMmolLFactor31Converter, and one of
 * two fixed bands is chosen by the unit's index. The shown value is checked against it with gender
 * ignored, and the instance serves as its own range source.
 */
package lab.test

import app.units.MgDlMmolLFactor31Converter
import app.lab.data.LabData
import app.format.ChangeTextFormatter
import com.h2.models.user.enums.GenderType

data class Phosphate(override val name: String = "phosphate") : QuantitativeLabTest(name), SingleRangeSource {
    private val range = GeneralRange(BetweenRange(2.5, 5.0))
    private val altRange = GeneralRange(BetweenRange(0.81, 1.62))

    // Unit index 1 uses the alternate range
    override fun getRange(unit: String): LabRange {
        // Example: a unit at index 0 is checked against 2.5–5.0, one at index 1 against 0.81–1.62,
        // and every other index also gets 2.5–5.0.
        return if (MgDlMmolLFactor31Converter.indexOfUnit(unit) == 1) altRange else range
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        return MgDlMmolLFactor31Converter.toStorageValue(value, MgDlMmolLFactor31Converter.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return MgDlMmolLFactor31Converter.toDisplayValue(value, MgDlMmolLFactor31Converter.indexOfUnit(unit))
    }

    /**
     * genderType is not passed on, so both sexes share the band.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("phosphate")

    override val code = "PHOSPHATE"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = MgDlMmolLFactor31Converter.getUnitLabels()

    override val decimalPlaces: Int = 2

    override val rangeSource: LabTestMarker = this
}
