package lab.test

import app.lab.data.LabData
import app.units.HemoglobinUnits
import com.h2.models.user.enums.GenderType
import lab.range.RangeEvaluator

/**
 * Labels, index lookup and both conversions all come from HemoglobinUnits. Index 1 here means
 * index 1 of that table.
 */
data class Albumin(
    override val name: String = "alb",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: LabCode = "ALBUMIN"

    private val metricRange = SingleLabRange(BetweenRange(low = 3.5, high = 5.7))
    private val conventionalRange = SingleLabRange(BetweenRange(low = 35.0, high = 57.0))

    override fun unitName(unit: LabDataUnit) = unit.albuminUnit
    override fun unitLabels(): Map<Int, String> = HemoglobinUnits.unitLabels

    /**
     * Index 1 uses the index-0 range scaled by ten (3.5–5.7 becomes 35–57). Every other index
     * falls back to 3.5–5.7.
     */
    override fun getRange(unit: String): LabRange {
        return when (HemoglobinUnits.indexOfUnit(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toStorageUnit(value: Double, unit: String): Double {
        val fromIndex = HemoglobinUnits.indexOfUnit(unit)
        return HemoglobinUnits.toStorageValue(value, fromIndex)
    }

    override fun toDisplayUnit(value: Double, unit: String): Double {
        val toIndex = HemoglobinUnits.indexOfUnit(unit)
        return HemoglobinUnits.toDisplayValue(value, toIndex)
    }

    override fun defaultDecimalPlaces(): Int = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return RangeEvaluator.isInRangeForGender(getRange(unit), value)
    }

    /**
     * This reads the literal "alb", so a non-default name does not change the looked-up field.
     */
    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("alb")
    }
}
