/*
 * Describes the albumin test: it reads the "alb" value from LabData, converts it with
 * HemoglobinUnits, and checks it against one of two fixed ranges. The unit string resolves to an
 * index through HemoglobinUnits. That index picks the conversion and also the range that isInRange
 * uses.
 */
package lab.test

import app.lab.data.LabData
import app.units.HemoglobinUnits
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter

data class Albumin(
    override val name: String = "alb",
) : QuantitativeLabTest(name), SingleRangeSource {
    /**
     * Returns this object, so range lookups for this test come back to its own getRange.
     */
    override val rangeSource: LabTestMarker get() = this
    override val code: String = "ALBUMIN"

    private val metricRange = GeneralRange(BetweenRange(min = 3.5, max = 5.7))
    private val conventionalRange = GeneralRange(BetweenRange(min = 35.0, max = 57.0))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = HemoglobinUnits.unitLabels()

    /**
     * Index 1 gives 35.0..57.0, and any other index falls back to 3.5..5.7.
     */
    override fun getRange(unit: String): LabRange {
        return when (HemoglobinUnits.unitIndex(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        val fromIndex = HemoglobinUnits.unitIndex(unit)
        return HemoglobinUnits.toStorageValue(value, fromIndex)
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        val toIndex = HemoglobinUnits.unitIndex(unit)
        return HemoglobinUnits.toDisplayValue(value, toIndex)
    }

    override val decimalPlaces: Int get() = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("alb")
    }
}
