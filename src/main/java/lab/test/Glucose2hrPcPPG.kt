/*
 * Describes the two-hour post-meal glucose test, read from LabData under "ppg". Conversions
 * resolve units through MgDlMmolLFactor18Converter, but the range index comes from
 * GlucoseUnitType.stringOf, so the two lookups must agree on which index means which unit.
 * isInRange takes the range chosen for the unit and leaves gender unused.
 */
package lab.test

import app.lab.data.LabData
import app.units.MgDlMmolLFactor18Converter
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter

data class Glucose2hrPcPPG(
    override val name: String = "ppg",
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String = "GLUCOSE2HR_PC"

    override val rangeSource: LabTestMarker get() = this

    private val metricRange = GeneralRange(BetweenRange(min = 70.0, max = 140.0))
    private val conventionalRange = GeneralRange(BetweenRange(min = 3.9, max = 7.8))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = MgDlMmolLFactor18Converter.getUnitLabels()

    /**
     * Index 1 from GlucoseUnitType.stringOf gives 3.9..7.8, and any other index gives 70.0..140.0.
     */
    override fun getRange(unit: String): LabRange {
        val index = GlucoseUnitType.stringOf(unit)
        return when (index) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    /**
     * Maps the unit with the converter's own indexOfUnit rather than GlucoseUnitType, then calls
     * toStorageValue.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        val fromIndex = MgDlMmolLFactor18Converter.indexOfUnit(unit)
        return MgDlMmolLFactor18Converter.toStorageValue(value, fromIndex)
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        val toIndex = MgDlMmolLFactor18Converter.indexOfUnit(unit)
        return MgDlMmolLFactor18Converter.toDisplayValue(value, toIndex)
    }

    override val decimalPlaces: Int get() = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("ppg")
    }
}
