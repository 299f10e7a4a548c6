/*
 * Describes the HbA1c test, which has two range standards, NTUH and ADA, each with one bound for
 * the default unit and one for the alternate unit. rangeFor picks the standard first and the unit
 * second. isInRange then passes that range, the value and the gender to the shared formatter
 * check. Values are read from LabData under "hba1c" and converted through A1cUnits by unit index.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import app.units.A1cUnits
import com.h2.models.user.enums.GenderType

/**
 * HbA1c test
 */
data class Hba1cTest(override val name: String = "hba1c") : QuantitativeLabTest(name), RangeAware {

    companion object

    /**
     * Interval bounds used for any type other than ADA; the second pair applies when the unit
     * index is 1.
     */
    private val defaultRange = GeneralRange(BetweenRange(4.0, 6.0))
    private val alternateRange = GeneralRange(BetweenRange(20.0, 42.0))

    /**
     * ADA bounds are one-sided upper limits, not intervals.
     */
    private val adaDefaultRange = GeneralRange(LessThanRange(7.0))
    private val adaAlternateRange = GeneralRange(LessThanRange(53.0))

    override val rangeSource: LabTestMarker get() = this

    override val code: String get() = "HBA1C"

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("hba1c")

    private fun selectRange(unit: String): LabRange {
        return when (A1cUnits.unitIndex(unit)) {
            1 -> {
                alternateRange
            }
            else -> {
                defaultRange
            }
        }
    }

    /**
     * Any type other than ADA, including NTUH, falls through to selectRange. For example, unit
     * index 1 gives LessThanRange(53.0) under ADA but BetweenRange(20.0, 42.0) under NTUH.
     */
    override fun rangeFor(unit: String, labDataRangeType: LabDataRangeType): LabRange =
        when (labDataRangeType) {
            LabDataRangeType.ADA -> {
                when (A1cUnits.unitIndex(unit)) {
                    1 -> {
                        adaAlternateRange
                    }
                    else -> {
                        adaDefaultRange
                    }
                }
            }
            else ->
                selectRange(unit)
        }

    override val rangeTypes: List<LabDataRangeType> get() = listOf(LabDataRangeType.NTUH, LabDataRangeType.ADA)

    override fun isInRange(
        displayValue: Double,
        unit: String,
        genderType: GenderType,
        labDataRangeType: LabDataRangeType
    ): Boolean {
        val labRange = rangeFor(unit, labDataRangeType)
        return ChangeTextFormatter.isInRangeForGender(labRange, displayValue, genderType)
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = A1cUnits.unitLabels()

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) =
        A1cUnits.toStorageValue(value, A1cUnits.unitIndex(unit))

    override fun toStandardValue(value: Double, unit: String) =
        A1cUnits.toDisplayValue(value, A1cUnits.unitIndex(unit))

    override fun toString(): String = "Hba1c(name=$name)"
}
