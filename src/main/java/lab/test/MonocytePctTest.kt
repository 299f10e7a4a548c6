/*
 * Describes the monocyte percentage test. It reads the "monocyte_pct" double from LabData and
 * checks it against a single interval from 3.3 to 8.9 whatever the unit. Display conversion
 * returns the value unchanged, while the standard value comes from PercentOnlyUnits.convert
 * without any unit index.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentOnlyUnits
import com.h2.models.user.enums.GenderType

/**
 * Monocyte percentage lab test
 */
data class MonocytePctTest(override val name: String = "monocyte_pct") : QuantitativeLabTest(name), SingleRangeSource {

    override val rangeSource: LabTestMarker get() = this

    override val code: String get() {
        return "MONOCYTE_PCT"
    }

    private val range = GeneralRange(BetweenRange(3.3, 8.9))
    override fun getRange(unit: String): LabRange = range

    /**
     * Gender is not passed on, so every genderType is checked against the same interval.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("monocyte_pct")
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = PercentOnlyUnits.getUnitLabels()

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) = value

    override fun toStandardValue(value: Double, unit: String) = PercentOnlyUnits.convert(value)

    override fun toString(): String = "MonocytePct(name=$name)"
}
