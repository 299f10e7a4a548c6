/*
 * Defines the MCV quantitative test, read as a double under "mcv", with one 80.9–99.3 reference
 * range used for every unit and gender. Display values equal stored values, and entered values go
 * through CorpuscularVolumeUnits.convert.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.CorpuscularVolumeUnits
import com.h2.models.user.enums.GenderType

class MeanCorpuscularVolume(override val name: String = "mcv") : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String get() = "MCV"

    override val rangeSource: LabTestMarker = this

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = CorpuscularVolumeUnits.getUnitLabels()

    override val decimalPlaces get() = 2

    /**
     * Stored values are shown without any change.
     */
    override fun toDisplayValue(value: Double, unit: String): Double = value

    /**
     * The conversion receives only the value; the unit label plays no part.
     */
    override fun toStandardValue(value: Double, unit: String): Double = CorpuscularVolumeUnits.convert(value)

    /**
     * The unit is ignored, so 85.0 is in range and 100.0 is out of range under any label.
     */
    override fun getRange(unit: String): LabRange = normalRange

    private val normalRange = GeneralRange(
        BetweenRange(80.9, 99.3)
    )

    /**
     * Gender is not forwarded, so the range does not vary by gender.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("mcv")

    override fun equals(other: Any?) = other is MeanCorpuscularVolume && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "Mcv(name=$name)"
}
