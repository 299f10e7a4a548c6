/*
 * Describes the ALP test: extractValue reads "alp" from LabData, and EnzymeUnitsA maps a unit
 * string to an index. That index picks both the conversion and the reference range used by
 * isInRange. The ranges are fixed per instance, and gender plays no part.
 */
package lab.test

import app.lab.data.LabData
import app.units.EnzymeUnitsA
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter

data class Alp(
    override val name: String = "alp",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: String = "ALP"

    private val metricRange = GeneralRange(BetweenRange(min = 34.0, max = 104.0))
    private val conventionalRange = GeneralRange(BetweenRange(min = 0.57, max = 1.73))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = EnzymeUnitsA.unitLabels()

    /**
     * Index 1 selects 0.57..1.73, and every other index returns 34.0..104.0.
     */
    override fun getRange(unit: String): LabRange {
        return when (EnzymeUnitsA.unitIndex(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    /**
     * Passes the unit's index to EnzymeUnitsA.toStorageValue, while toStandardValue below goes
     * through toDisplayValue instead.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        val fromIndex = EnzymeUnitsA.unitIndex(unit)
        return EnzymeUnitsA.toStorageValue(value, fromIndex)
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        val toIndex = EnzymeUnitsA.unitIndex(unit)
        return EnzymeUnitsA.toDisplayValue(value, toIndex)
    }

    override val decimalPlaces: Int get() = 2

    /**
     * The gender argument is not read, so the result depends only on the value and the unit's
     * range.
     */
    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("alp")
    }
}
