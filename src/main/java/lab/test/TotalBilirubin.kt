/*
 * Defines the total bilirubin quantitative test, reading its value as a double under
 * "total_bilirubin". CreatinineUnits supplies the unit labels and the conversions, and its unit
 * index also picks the reference range. isInRange checks a display value against that range and
 * ignores gender.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.CreatinineUnits
import com.h2.models.user.enums.GenderType

class TotalBilirubin(override val name: String = "total_bilirubin") : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String get() = "TOTAL_BILIRUBIN"

    override val rangeSource: LabTestMarker = this

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = CreatinineUnits.unitLabels()

    override val decimalPlaces get() = 2

    /**
     * The display value comes from CreatinineUnits.toStorageValue at the index of the given unit
     * label.
     */
    override fun toDisplayValue(value: Double, unit: String): Double =
        CreatinineUnits.toStorageValue(value, CreatinineUnits.unitIndex(unit))

    /**
     * The standard value comes from CreatinineUnits.toDisplayValue at the same index.
     */
    override fun toStandardValue(value: Double, unit: String): Double =
        CreatinineUnits.toDisplayValue(value, CreatinineUnits.unitIndex(unit))

    /**
     * Index 1 picks 5.1–17.1 and any other index picks 0.3–1.0. A display value of 10.0 is in
     * range only under index 1, and 0.5 is in range only under the other indexes.
     */
    override fun getRange(unit: String): LabRange =
        when (CreatinineUnits.unitIndex(unit)) {
            1 -> alternateRange
            else -> normalRange
        }

    private val normalRange = GeneralRange(
        BetweenRange(0.3, 1.0)
    )

    private val alternateRange = GeneralRange(
        BetweenRange(5.1, 17.1)
    )

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("total_bilirubin")

    override fun equals(other: Any?) = other is TotalBilirubin && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "TotalBilirubin(name=$name)"
}
