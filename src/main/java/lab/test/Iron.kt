/*
 * Defines the iron quantitative test, which converts values through TraceAnalyteUnits and picks
 * one of two fixed GeneralRange bands by unit index. isInRange forwards the chosen band and the
 * display value to ChangeTextFormatter without any gender information, so the result depends only
 * on value and unit.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.TraceAnalyteUnits
import com.h2.models.user.enums.GenderType

class Iron(
    override val name: String = "iron"
): QuantitativeLabTest(name), SingleRangeSource {

    private val handle: LabTestMarker = this
    private val conventionalRange = GeneralRange(BetweenRange(51.0, 209.0))
    private val siRange = GeneralRange(BetweenRange(9.1, 37.4))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return TraceAnalyteUnits.run { toStorageValue(value, unitIndex(unit)) }
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return TraceAnalyteUnits.run { toDisplayValue(value, unitIndex(unit)) }
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        // genderType is dropped because both ranges are single bands.
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Iron) return false
        if (name != other.name) return false
        return true
    }

    override fun getRange(unit: String): LabRange {
        // Only index 1 selects siRange (9.1 to 37.4). Every other index selects conventionalRange
        // (51.0 to 209.0), so a value of 30.0 passes only under index 1.
        return if (TraceAnalyteUnits.unitIndex(unit) == 1) siRange else conventionalRange
    }

    override val code: String get() = "IRON"
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = TraceAnalyteUnits.unitLabels()
    override val decimalPlaces: Int get() = 2
    override fun toString() = "Iron(name=$name)"
    override val rangeSource: LabTestMarker get() = handle
    /**
     * The fixed key iron is read, whatever name the instance was given.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("iron")

}
