package lab.test

import app.lab.data.LabData
import app.units.MgDlMmolLFactor18Converter
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.user.enums.GenderType
import lab.range.RangeEvaluator

data class Glucose2hrPcPPG(
    override val name: String = "ppg",
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: LabCode = "GLUCOSE2HR_PC"

    override val rangeSource: LabTestMarker get() = this

    private val metricRange = SingleLabRange(BetweenRange(low = 70.0, high = 140.0))
    private val conventionalRange = SingleLabRange(BetweenRange(low = 3.9, high = 7.8))

    override fun unitName(unit: LabDataUnit) = unit.glucose2hrPcUnit
    override fun unitLabels(): Map<Int, String> = MgDlMmolLFactor18Converter.unitLabels

    /**
     * The range index comes from GlucoseUnitType.stringOf, while conversion uses
     * MgDlMmolLFactor18Converter.indexOfUnit. Both must give the same index for a unit string, or
     * the value and its range disagree.
     */
    override fun getRange(unit: String): LabRange {
        val index = GlucoseUnitType.stringOf(unit)
        return when (index) {
            // The index-1 bounds are the index-0 bounds divided by 18: 70/18 ≈ 3.9 and 140/18 ≈
            // 7.8.
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toStorageUnit(value: Double, unit: String): Double {
        val fromIndex = MgDlMmolLFactor18Converter.indexOfUnit(unit)
        return MgDlMmolLFactor18Converter.toStorageValue(value, fromIndex)
    }

    override fun toDisplayUnit(value: Double, unit: String): Double {
        val toIndex = MgDlMmolLFactor18Converter.indexOfUnit(unit)
        return MgDlMmolLFactor18Converter.toDisplayValue(value, toIndex)
    }

    override fun defaultDecimalPlaces(): Int = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return RangeEvaluator.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("ppg")
    }
}
