/*
 * Models height as a quantitative test with no reference band: values pass through HeightUnits in
 * both directions, getRange yields null and every value counts as in range.
 */
package lab.test

import app.units.HeightUnits
import app.lab.data.LabData
import com.h2.models.user.enums.GenderType

data class Height(override val name: String = "height") : QuantitativeLabTest(name), SingleRangeSource {
    // Height has no reference range
    override fun getRange(unit: String): LabRange? = null

    override fun toDisplayValue(value: Double, unit: String): Double {
        return HeightUnits.toStorageValue(value, HeightUnits.unitIndex(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return HeightUnits.toDisplayValue(value, HeightUnits.unitIndex(unit))
    }

    /**
     * Always true, matching the null range, so height is never flagged whatever the value, unit or
     * gender.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return true
    }

    /**
     * The lookup key "height" is written out rather than taken from name, so a different name
     * leaves extraction unchanged.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("height")

    override val code = "HEIGHT"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = HeightUnits.unitLabels()

    override val decimalPlaces: Int = 1

    override val rangeSource: LabTestMarker = this
}
