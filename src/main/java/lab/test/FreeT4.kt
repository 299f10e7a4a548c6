/*
 * Describes the free T4 lab test: its code, a reference range for each unit, unit conversion
 * through NgDlPmolLConverter, and reading its value from LabData. Both getRange and isInRange
 * resolve the unit string to an index in the converter, so the range checked always matches the
 * unit the value is shown in. Values are shown with two decimal places.
 */
package lab.test

import app.lab.data.LabData
import app.units.NgDlPmolLConverter
import com.h2.models.user.enums.GenderType
import dev.drewhamilton.poko.Poko
import app.format.ChangeTextFormatter

@Poko
class FreeT4(override val name: String = "free_t4") : QuantitativeLabTest(name),
    SingleRangeSource {

    /**
     * The test acts as its own range source.
     */
    override val rangeSource: LabTestMarker = this

    /**
     * Bounds 0.70 to 1.48 apply whenever the unit index is anything other than 1.
     */
    private val metricRange = GeneralRange(BetweenRange(0.70, 1.48))
    private val imperialRange = GeneralRange(BetweenRange(9.00, 19.00))

    override val code = "FREE_T4"

    // Unit index 1 selects the alternate unit's reference range
    override fun getRange(unit: String): LabRange =
        if (NgDlPmolLConverter.indexOfUnit(unit) == 1) imperialRange else metricRange

    override fun toStandardValue(displayValue: Double, unit: String): Double =
        NgDlPmolLConverter.toDisplayValue(displayValue, NgDlPmolLConverter.indexOfUnit(unit))

    override fun toDisplayValue(testValue: Double, unit: String): Double =
        NgDlPmolLConverter.toStorageValue(testValue, NgDlPmolLConverter.indexOfUnit(unit))

    /**
     * The gender argument is not used; the same range applies to everyone.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        val range = getRange(unit)
        return ChangeTextFormatter.isInRangeForGender(range, displayValue)
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = NgDlPmolLConverter.getUnitLabels()
    override val decimalPlaces: Int get() = 2
    /**
     * The lookup key is fixed and does not follow a custom name passed to the constructor.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("free_t4")
}
