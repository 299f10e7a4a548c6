/*
 * Describes the T4 test, read from LabData under "t4_thyroxine". MicrogramNanomolUnits maps each
 * unit string to an index used for both range selection and conversion. isInRange then checks the
 * value, through ChangeTextFormatter, against the range picked for that unit.
 */
package lab.test

import app.lab.data.LabData
import app.units.MicrogramNanomolUnits
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter

data class T4Thyroxine(
    override val name: String = "t4_thyroxine",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: String = "T4_THYROXINE"

    /**
     * The metric range, 4.6..12.4, is the default, and 59.0..160.0 is used only for index 1.
     */
    private val metricRange = GeneralRange(BetweenRange(min = 4.6, max = 12.4))
    private val conventionalRange = GeneralRange(BetweenRange(min = 59.0, max = 160.0))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = MicrogramNanomolUnits.unitLabels()

    override fun getRange(unit: String): LabRange {
        return when (MicrogramNanomolUnits.unitIndex(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        val fromIndex = MicrogramNanomolUnits.unitIndex(unit)
        return MicrogramNanomolUnits.toStorageValue(value, fromIndex)
    }

    /**
     * Resolves the unit to a target index and returns MicrogramNanomolUnits.toDisplayValue for it.
     */
    override fun toStandardValue(value: Double, unit: String): Double {
        val toIndex = MicrogramNanomolUnits.unitIndex(unit)
        return MicrogramNanomolUnits.toDisplayValue(value, toIndex)
    }

    override val decimalPlaces: Int get() = 2

    /**
     * The gender parameter is ignored, so only the value and the unit's range decide the result.
     */
    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("t4_thyroxine")
    }
}
