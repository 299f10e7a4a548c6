/*
 * Describes a quantitative lab test read from LabData under the key "eosinophil_pct", labelled
 * with PercentUnitAlt units. Display conversion returns the value unchanged, while the standard
 * form goes through PercentUnitAlt.toDisplayValue. One range applies to every unit and gender, and
 * equality, hashing and toString all depend only on name.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentUnitAlt
import com.h2.models.user.enums.GenderType

class EosinophilPct(override val name: String = "eosinophil_pct") : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "EOSINOPHIL_PCT"

    override val unitLabels: Map<Int, String> get() = PercentUnitAlt.getUnitLabels()

    override val rangeSource: LabTestMarker = this

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) = value

    override fun toStandardValue(value: Double, unit: String) = PercentUnitAlt.toDisplayValue(value)

    /**
     * A single band from 0.3 to 7.9; getRange returns it whatever unit is given, and isInRange
     * never passes genderType on.
     */
    private val range = GeneralRange(BetweenRange(0.3, 7.9))

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
            ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getRange(unit: String): LabRange = range

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData) = labData.getDoubleLabTest("eosinophil_pct")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EosinophilPct) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "EosinophilPct(name=$name)"
    }
}
