/*
 * Describes the ALT test, read from LabData under "gpt". EnzymeUnitsB resolves unit strings to
 * indexes, which drive both conversion and range choice, and ChangeTextFormatter decides whether a
 * value falls in the range.
 */
package lab.test

import app.lab.data.LabData
import app.units.EnzymeUnitsB
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter

data class AltGPT(
    override val name: String = "gpt",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: String = "ALT"

    /**
     * Both ranges start at 0.0, so only the upper limit, 41.0 or 0.68, separates the results.
     */
    private val metricRange = GeneralRange(BetweenRange(min = 0.0, max = 41.0))
    private val conventionalRange = GeneralRange(BetweenRange(min = 0.0, max = 0.68))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = EnzymeUnitsB.unitLabels()

    /**
     * Index 1 yields the 0.0..0.68 range, and any other index yields 0.0..41.0.
     */
    override fun getRange(unit: String): LabRange {
        return when (EnzymeUnitsB.unitIndex(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        val fromIndex = EnzymeUnitsB.unitIndex(unit)
        return EnzymeUnitsB.toStorageValue(value, fromIndex)
    }

    /**
     * Resolves the unit to an index and returns EnzymeUnitsB.toDisplayValue for it, whereas
     * toDisplayValue above uses toStorageValue with the same kind of index.
     */
    override fun toStandardValue(value: Double, unit: String): Double {
        val toIndex = EnzymeUnitsB.unitIndex(unit)
        return EnzymeUnitsB.toDisplayValue(value, toIndex)
    }

    override val decimalPlaces: Int get() = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("gpt")
    }
}
