package lab.test

import app.lab.data.LabData
import app.units.GdlGlConverter
import com.h2.models.user.enums.GenderType
import lab.range.RangeEvaluator

/**
 * The range depends only on the unit index. The gender argument is never read, so all patients
 * share one interval.
 */
data class Globulin(
    override val name: String = "globulin",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: LabCode = "GLOBULIN"

    private val metricRange = SingleLabRange(BetweenRange(low = 1.8, high = 4.0))
    private val conventionalRange = SingleLabRange(BetweenRange(low = 18.0, high = 40.0))

    override fun unitName(unit: LabDataUnit) = unit.globulinUnit
    override fun unitLabels(): Map<Int, String> = GdlGlConverter.unitLabels

    /**
     * Index 1 uses the index-0 range scaled by ten (1.8–4.0 becomes 18–40). Any other index,
     * including an unrecognised unit, falls back to the index-0 range.
     */
    override fun getRange(unit: String): LabRange {
        return when (GdlGlConverter.indexOfUnit(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toStorageUnit(value: Double, unit: String): Double {
        val fromIndex = GdlGlConverter.indexOfUnit(unit)
        return GdlGlConverter.toStorageValue(value, fromIndex)
    }

    override fun toDisplayUnit(value: Double, unit: String): Double {
        val toIndex = GdlGlConverter.indexOfUnit(unit)
        return GdlGlConverter.toDisplayValue(value, toIndex)
    }

    override fun defaultDecimalPlaces(): Int = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return RangeEvaluator.isInRangeForGender(getRange(unit), value)
    }

    /**
     * This reads a fixed key, so building the class with another name does not change which field
     * is read.
     */
    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("globulin")
    }
}
