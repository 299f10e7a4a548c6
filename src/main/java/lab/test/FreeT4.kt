package lab.test

import app.lab.data.LabData
import app.units.NgDlPmolLConverter
import com.h2.models.user.enums.GenderType
import dev.drewhamilton.poko.Poko
import lab.range.RangeChecker

@Poko
class FreeT4(override val name: String = "free_t4") : QuantitativeLabTest(name),
    SingleRangeSource {

    /**
     * The test acts as its own range source because each unit needs only one range.
     */
    override val rangeSource: RangeSource = this

    /**
     * Used for every unit index other than 1. Bounds are in the metric unit, so a value must be
     * compared in the unit it was entered in.
     */
    private val metricRange = GeneralRange(BetweenRange(0.70, 1.48))
    private val imperialRange = GeneralRange(BetweenRange(9.00, 19.00))

    override val code = "FREE_T4"

    // Unit index 1 selects the alternate unit's reference range
    override fun getRange(unit: String): LabRange =
        if (NgDlPmolLConverter.indexOfUnit(unit) == 1) imperialRange else metricRange

    override fun toStandardValue(displayValue: Double, unit: String): Double =
        NgDlPmolLConverter.toDisplayValue(value = displayValue, unitIndex = NgDlPmolLConverter.indexOfUnit(unit))

    override fun toDisplayValue(testValue: Double, unit: String): Double =
        NgDlPmolLConverter.toStorageValue(displayValue = testValue, unitIndex = NgDlPmolLConverter.indexOfUnit(unit))

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        val range = getRange(unit)
        return RangeChecker.isInRangeForGender(range, displayValue)
    }

    override fun getUnitName(unit: LabDataUnit) = unit.freeT4Unit
    override fun getUnitLabels(): Map<Int, String> = NgDlPmolLConverter.getUnitLabels()
    /**
     * Values are shown with two decimals, so 0.7 appears as 0.70.
     */
    override fun getDecimalPlaces(): Int = 2
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("free_t4")
}
