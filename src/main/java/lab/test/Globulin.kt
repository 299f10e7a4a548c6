/*
 * Describes the globulin test: the value comes from LabData under "globulin", and GdlGlConverter
 * turns a unit string into an index. That index selects both the reference range and the
 * conversion. isInRange combines getRange with ChangeTextFormatter and ignores gender.
 */
package lab.test

import app.lab.data.LabData
import app.units.GdlGlConverter
import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter

data class Globulin(
    override val name: String = "globulin",
) : QuantitativeLabTest(name), SingleRangeSource {
    override val rangeSource: LabTestMarker get() = this
    override val code: String = "GLOBULIN"

    private val metricRange = GeneralRange(BetweenRange(min = 1.8, max = 4.0))
    private val conventionalRange = GeneralRange(BetweenRange(min = 18.0, max = 40.0))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = GdlGlConverter.getUnitLabels()

    /**
     * For example, index 1 yields 18.0..40.0, while index 0 or any other index yields 1.8..4.0.
     */
    override fun getRange(unit: String): LabRange {
        return when (GdlGlConverter.indexOfUnit(unit)) {
            1 -> conventionalRange
            else -> metricRange
        }
    }

    /**
     * Converts with GdlGlConverter.toStorageValue, using the index of the given unit.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        val fromIndex = GdlGlConverter.indexOfUnit(unit)
        return GdlGlConverter.toStorageValue(value, fromIndex)
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        val toIndex = GdlGlConverter.indexOfUnit(unit)
        return GdlGlConverter.toDisplayValue(value, toIndex)
    }

    /**
     * Two decimal places are reported for every unit.
     */
    override val decimalPlaces: Int get() = 2

    override fun isInRange(value: Double, unit: String, gender: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), value)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("globulin")
    }
}
