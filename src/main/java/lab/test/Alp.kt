package lab.test

import app.lab.data.LabData
import app.units.AlpUnits
import com.h2.models.user.enums.GenderType
import lab.range.RangeEvaluator

/**
 * Only the unit index chooses the interval. The gender argument goes unused.
 */
data class Alp(
    override val name: String = "alp",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: LabCode = "ALP"

    private val metricRange = SingleLabRange(BetweenRange(low = 34.0, high = 104.0))
    private val conventionalRange = SingleLabRange(BetweenRange(low = 0.57, high = 1.73))

    override fun unitName(unit: LabDataUnit) = unit.alpUnit
    override fun unitLabels(): Map<Int, String> = AlpUnits.unitLabels

    /**
     * The index-1 bounds are about one sixtieth of index 0: 34/60 ≈ 0.57 and 104/60 ≈ 1.73. Other
     * indexes get 34–104.
     */
    override fun getRange(unit: String): LabRange {
        return when (AlpUnits.indexOfUnit(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toStorageUnit(value: Double, unit: String): Double {
        val fromIndex = AlpUnits.indexOfUnit(unit)
        return AlpUnits.toStorageValue(value, fromIndex)
    }

    override fun toDisplayUnit(value: Double, unit: String): Double {
        val toIndex = AlpUnits.indexOfUnit(unit)
        return AlpUnits.toDisplayValue(value, toIndex)
    }

    override fun defaultDecimalPlaces(): Int = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return RangeEvaluator.isInRangeForGender(getRange(unit), value)
    }

    /**
     * This reads the literal "alp", so a non-default name does not change the looked-up field.
     */
    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("alp")
    }
}
