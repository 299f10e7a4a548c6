/*
 * Describes the T3 test, read from LabData under "t3_triiodothyronine". NgDlNmolLConverter turns
 * the unit string into an index. That index sets the conversion arguments and chooses which of two
 * fixed ranges isInRange checks. Gender is accepted but not used.
 */
package lab.test

import app.lab.data.LabData
import app.units.NgDlNmolLConverter
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter

data class T3Triiodothyronine(
    override val name: String = "t3_triiodothyronine",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: String = "T3_TRIIODOTHYRONINE"

    private val metricRange = GeneralRange(BetweenRange(min = 78.0, max = 182.0))
    private val conventionalRange = GeneralRange(BetweenRange(min = 1.2, max = 2.8))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = NgDlNmolLConverter.getUnitLabels()

    /**
     * Index 1 returns 1.2..2.8, and every other index returns 78.0..182.0, so the metric range is
     * the default.
     */
    override fun getRange(unit: String): LabRange {
        return when (NgDlNmolLConverter.indexOfUnit(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    /**
     * Uses the index of the given unit as the source index for NgDlNmolLConverter.toStorageValue.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        val fromIndex = NgDlNmolLConverter.indexOfUnit(unit)
        return NgDlNmolLConverter.toStorageValue(value, fromIndex)
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        val toIndex = NgDlNmolLConverter.indexOfUnit(unit)
        return NgDlNmolLConverter.toDisplayValue(value, toIndex)
    }

    /**
     * Results are shown to two decimal places whatever the unit.
     */
    override val decimalPlaces: Int get() = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("t3_triiodothyronine")
    }
}
