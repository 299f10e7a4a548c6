/*
 * Describes the urine specific gravity lab test, which has one unitless reference range. Input is
 * rounded half-up to three decimals, stored values are shown unchanged, and three display decimals
 * match that rounding.
 */
package lab.test

import app.lab.data.LabData
import com.h2.models.user.enums.GenderType
import dev.drewhamilton.poko.Poko
import format.number.NumberFormatter
import app.format.ChangeTextFormatter

@Poko
class SpecificGravity(override val name: String = "specific_gravity") : QuantitativeLabTest(name),
    SingleRangeSource {

    override val rangeSource: LabTestMarker = this

    companion object {
        private const val MIN_VALUE = 1.003
        private const val MAX_VALUE = 1.035
    }

    private val range = GeneralRange(BetweenRange(MIN_VALUE, MAX_VALUE))

    override val code = "SPECIFIC_GRAVITY"
    /**
     * The unit is ignored; every unit gets the same range.
     */
    override fun getRange(unit: String): LabRange = range

    /**
     * For example, 1.0246 becomes 1.025.
     */
    override fun toStandardValue(displayValue: Double, unit: String): Double =
        NumberFormatter.roundHalfUp(displayValue, 3)

    override fun toDisplayValue(testValue: Double, unit: String): Double = testValue

    /**
     * Neither unit nor gender changes the result, so 1.020 lies inside the range and 1.040 lies
     * outside.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        val range = getRange(unit)
        return ChangeTextFormatter.isInRangeForGender(range, displayValue)
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    /**
     * The test has no alternate units, so the map of unit labels is empty.
     */
    override val unitLabels: Map<Int, String> get() = emptyMap()
    override val decimalPlaces: Int get() = 3
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("specific_gravity")
}
