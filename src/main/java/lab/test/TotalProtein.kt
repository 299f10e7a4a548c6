/*
 * Defines the total protein quantitative test, reading its value as a double under
 * "total_protein". GramPerLitreUnits supplies the labels, the conversions and the unit index that
 * chooses between two reference ranges. isInRange checks a display value against the chosen range
 * and ignores gender.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.GramPerLitreUnits
import com.h2.models.user.enums.GenderType

class TotalProtein(override val name: String = "total_protein") : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String get() = "TOTAL_PROTEIN"

    override val rangeSource: LabTestMarker = this

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String> get() = GramPerLitreUnits.unitLabels()

    override val decimalPlaces get() = 2

    /**
     * The display value comes from GramPerLitreUnits.toStorageValue at the index of the given unit
     * label.
     */
    override fun toDisplayValue(value: Double, unit: String): Double =
        GramPerLitreUnits.toStorageValue(value, GramPerLitreUnits.unitIndex(unit))

    /**
     * The standard value comes from GramPerLitreUnits.toDisplayValue at that same index.
     */
    override fun toStandardValue(value: Double, unit: String): Double =
        GramPerLitreUnits.toDisplayValue(value, GramPerLitreUnits.unitIndex(unit))

    /**
     * Index 1 picks 64.0–89.0 and every other index picks 6.4–8.9. A display value of 70.0 is in
     * range only under index 1, and 7.0 only under the other indexes.
     */
    override fun getRange(unit: String): LabRange =
        when (GramPerLitreUnits.unitIndex(unit)) {
            1 -> alternateRange
            else -> normalRange
        }

    private val normalRange = GeneralRange(
        BetweenRange(6.4, 8.9)
    )

    private val alternateRange = GeneralRange(
        BetweenRange(64.0, 89.0)
    )

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("total_protein")

    override fun equals(other: Any?) = other is TotalProtein && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "TotalProtein(name=$name)"
}
