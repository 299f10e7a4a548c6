/*
 * Describes the LDH lab test: its code, a reference range for each unit, unit conversion through
 * EnzymeUnitsC, and reading its value from LabData. Both getRange and isInRange resolve the unit
 * string to an index in EnzymeUnitsC, so a value is checked against the range of the unit it is
 * shown in. Values are shown with two decimal places.
 */
package lab.test

import app.lab.data.LabData
import app.units.EnzymeUnitsC
import com.h2.models.user.enums.GenderType
import dev.drewhamilton.poko.Poko
import app.format.ChangeTextFormatter

@Poko
class Ldh(override val name: String = "ldh") : QuantitativeLabTest(name), SingleRangeSource {

    /**
     * The test acts as its own range source.
     */
    override val rangeSource: LabTestMarker = this

    /**
     * Bounds 140 to 271 apply whenever the unit index is anything other than 1.
     */
    private val metricRange = GeneralRange(BetweenRange(140.0, 271.0))
    private val imperialRange = GeneralRange(BetweenRange(2.34, 4.52))

    override val code = "LDH"

    // Unit index 1 selects the alternate unit's reference range
    override fun getRange(unit: String): LabRange =
        if (EnzymeUnitsC.unitIndex(unit) == 1) imperialRange else metricRange

    override fun toStandardValue(displayValue: Double, unit: String): Double =
        EnzymeUnitsC.toDisplayValue(displayValue, EnzymeUnitsC.unitIndex(unit))

    override fun toDisplayValue(testValue: Double, unit: String): Double =
        EnzymeUnitsC.toStorageValue(displayValue = testValue, unitIndex = EnzymeUnitsC.unitIndex(unit))

    /**
     * The gender argument is not used; the same range applies to everyone.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        val range = getRange(unit)
        return ChangeTextFormatter.isInRangeForGender(range, displayValue)
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = EnzymeUnitsC.unitLabels()
    override val decimalPlaces: Int get() = 2
    /**
     * The lookup key is fixed and does not follow a custom name passed to the constructor.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("ldh")
}
