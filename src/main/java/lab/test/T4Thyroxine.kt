package lab.test

import app.lab.data.LabData
import app.units.MicrogramNanomolUnits
import com.h2.models.user.enums.GenderType
import lab.range.RangeEvaluator

/**
 * Only the unit index picks the interval. The gender argument is never consulted.
 */
data class T4Thyroxine(
    override val name: String = "t4_thyroxine",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: LabCode = "T4_THYROXINE"

    private val metricRange = SingleLabRange(BetweenRange(low = 4.6, high = 12.4))
    private val conventionalRange = SingleLabRange(BetweenRange(low = 59.0, high = 160.0))

    override fun unitName(unit: LabDataUnit) = unit.t4Unit
    override fun unitLabels(): Map<Int, String> = MicrogramNanomolUnits.unitLabels

    /**
     * Index 1 selects 59–160. Any other index, an unrecognised unit included, selects 4.6–12.4.
     */
    override fun getRange(unit: String): LabRange {
        return when (MicrogramNanomolUnits.indexOfUnit(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toStorageUnit(value: Double, unit: String): Double {
        val fromIndex = MicrogramNanomolUnits.indexOfUnit(unit)
        return MicrogramNanomolUnits.toStorageValue(value, fromIndex)
    }

    override fun toDisplayUnit(value: Double, unit: String): Double {
        val toIndex = MicrogramNanomolUnits.indexOfUnit(unit)
        return MicrogramNanomolUnits.toDisplayValue(value, toIndex)
    }

    override fun defaultDecimalPlaces(): Int = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return RangeEvaluator.isInRangeForGender(getRange(unit), value)
    }

    /**
     * This reads the fixed key "t4_thyroxine" regardless of the name passed in.
     */
    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("t4_thyroxine")
    }
}
