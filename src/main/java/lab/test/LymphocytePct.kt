/*
 * Describes the lymphocyte percentage test, read as a double under "lymphocyte_pct" and checked
 * against one fixed range of 18.0–48.8. The unit string never changes the range or the display
 * value. Only toStandardValue runs the value through PercentSaturationUnits.convert.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentSaturationUnits
import com.h2.models.user.enums.GenderType

data class LymphocytePct(
    override val name: String = "lymphocyte_pct"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "LYMPHOCYTE_PCT"

   private  val primaryRange = GeneralRange(BetweenRange(18.0, 48.8))


    /**
     * The unit is ignored, so every unit gets 18.0–48.8. For example, 50.0 is out of range in any
     * unit.
     */
    override fun getRange(unit: String): LabRange {
       return primaryRange
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        return value
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return PercentSaturationUnits.convert(value)
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return PercentSaturationUnits.getUnitLabels()
    }

    /**
     * genderType is not read, so both the range and the result depend only on displayValue.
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
        return labData.getDoubleLabTest("lymphocyte_pct")
    }

}
