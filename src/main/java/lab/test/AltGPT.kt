package lab.test

import app.lab.data.LabData
import app.units.AltUnits
import com.h2.models.user.enums.GenderType
import lab.range.RangeEvaluator

/**
 * The interval depends on unit index alone. Gender is ignored.
 */
data class AltGPT(
    override val name: String = "gpt",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: LabCode = "ALT"

    private val metricRange = SingleLabRange(BetweenRange(low = 0.0, high = 41.0))
    private val conventionalRange = SingleLabRange(BetweenRange(low = 0.0, high = 0.68))

    override fun unitName(unit: LabDataUnit) = unit.altUnit
    override fun unitLabels(): Map<Int, String> = AltUnits.unitLabels

    /**
     * Both ranges start at 0.0. The index-1 top is about one sixtieth of index 0, since 41/60 ≈
     * 0.68. Any index other than 1 gets 0–41.
     */
    override fun getRange(unit: String): LabRange {
        return when (AltUnits.indexOfUnit(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toStorageUnit(value: Double, unit: String): Double {
        val fromIndex = AltUnits.indexOfUnit(unit)
        return AltUnits.toStorageValue(value, fromIndex)
    }

    override fun toDisplayUnit(value: Double, unit: String): Double {
        val toIndex = AltUnits.indexOfUnit(unit)
        return AltUnits.toDisplayValue(value, toIndex)
    }

    override fun defaultDecimalPlaces(): Int = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return RangeEvaluator.isInRangeForGender(getRange(unit), value)
    }

    /**
     * This reads the literal "gpt" rather than name, so overriding name does not change the field
     * read.
     */
    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("gpt")
    }
}
