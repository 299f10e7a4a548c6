/*
 * Defines the MCH quantitative test, read as a double under "mch", with one fixed reference range
 * of 25.5–33.2. Stored values are shown as they are, and entered values pass through
 * PicogramMassUnits.convert without their unit. isInRange compares against the fixed range and
 * ignores gender.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PicogramMassUnits
import com.h2.models.user.enums.GenderType

class MeanCorpuscularHemoglobin(override val name: String = "mch") : QuantitativeLabTest(name), SingleRangeSource {
    override fun equals(other: Any?) = other is MeanCorpuscularHemoglobin && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "Mch(name=$name)"

    override val code get() = "MCH"

    override val rangeSource: LabTestMarker = this

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = PicogramMassUnits.getUnitLabels()

    override val decimalPlaces get() = 2

    /**
     * There is no conversion for display, so the display value and the stored value are the same
     * number.
     */
    override fun toDisplayValue(value: Double, unit: String): Double = value

    /**
     * The unit label is not passed on, so the conversion depends only on the value.
     */
    override fun toStandardValue(value: Double, unit: String): Double = PicogramMassUnits.convert(value)

    /**
     * The unit is ignored, so 30.0 counts as in range under any label.
     */
    override fun getRange(unit: String): LabRange = normalRange

    private val normalRange = GeneralRange(
        BetweenRange(25.5, 33.2)
    )

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("mch")
}
