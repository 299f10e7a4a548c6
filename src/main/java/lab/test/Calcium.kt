/*
 * Defines the calcium quantitative test, which converts values through CalciumUnits and chooses
 * between two fixed GeneralRange bands by unit index. The range check passes the chosen band and
 * the display value to ChangeTextFormatter, so the unit string given to isInRange decides which
 * band applies.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.CalciumUnits
import com.h2.models.user.enums.GenderType

class Calcium(
        override val name: String = "calcium"
): QuantitativeLabTest(name), SingleRangeSource {

    private val handle: LabTestMarker = this
    private val conventionalRange = GeneralRange(BetweenRange(2.15, 2.58))
    private val siRange = GeneralRange(BetweenRange(8.6, 10.3))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return CalciumUnits.run { revert(value, indexOfUnit(unit)) }
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return CalciumUnits.run { convert(value, indexOfUnit(unit)) }
    }

    /**
     * genderType is not passed on, because both bands apply regardless of gender.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Calcium) return false
        if (name != other.name) return false
        return true
    }

    override fun getRange(unit: String): LabRange {
        // Index 1 selects siRange (8.6 to 10.3), and every other index selects conventionalRange
        // (2.15 to 2.58). For example, a value of 9.0 falls inside the band for index 1 but not
        // inside the other.
        return if (CalciumUnits.indexOfUnit(unit) == 1) siRange else conventionalRange
    }

    override val code: String get() = "CALCIUM"
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = CalciumUnits.getUnitLabels()
    override val decimalPlaces: Int get() = 2
    override fun toString() = "Calcium(name=$name)"
    override val rangeSource: LabTestMarker get() = handle
    /**
     * The key is the literal calcium, independent of the name property.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("calcium")
}
