/*
 * Describes the basophil percentage test. It reads the double stored under "basophil_pct" in
 * LabData, checks it against one fixed interval, and supplies percent unit labels and conversion.
 * The range, unit and gender inputs are accepted to fit the shared interfaces, but they never
 * change which range is used.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentUnits2
import com.h2.models.user.enums.GenderType

/**
 * Basophil percentage lab test
 */
data class BasophilPctTest(override val name: String = "basophil_pct") : QuantitativeLabTest(name), SingleRangeSource {

    override val rangeSource: LabTestMarker get() = this

    override val code: String get() {
        return "BASOPHIL_PCT"
    }

    /**
     * One interval from 0.2 to 1.6 serves every unit, so getRange ignores its argument.
     */
    private val range = GeneralRange(BetweenRange(0.2, 1.6))
    override fun getRange(unit: String): LabRange = range

    /**
     * Neither unit nor genderType is passed on; only the shared interval and the value decide the
     * result.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(range, displayValue)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("basophil_pct")
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = PercentUnits2.getUnitLabels()

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) = value

    override fun toStandardValue(value: Double, unit: String) = PercentUnits2.convert(value)

    override fun toString(): String = "BasophilPct(name=$name)"
}
