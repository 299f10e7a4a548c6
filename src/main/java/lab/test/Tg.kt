/*
 * Describes the triglyceride test stored under "tg". It uses upper-bound-only ranges instead of
 * between ranges. BloodLipidUnits.unitIndex drives both the conversions and the choice of range,
 * so the bound applied follows the unit used to convert the value.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.BloodLipidUnits
import com.h2.models.user.enums.GenderType

data class Tg(
    override val name: String = "tg"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "TG"

    private val primaryRange = GeneralRange(LessThanRange(150.0))
    private val alternateRange = GeneralRange(LessThanRange(1.69))

    /**
     * Index 1 gives an upper bound of 1.69, and any other index gives 150.0. For example, 160.0 at
     * index 0 exceeds its bound, while 1.2 at index 1 stays below its bound.
     */
    override fun getRange(unit: String): LabRange {
        return when (BloodLipidUnits.unitIndex(unit)) {
            1 -> alternateRange
            else -> primaryRange
        }
    }

    /**
     * The display value comes from toStorageValue and the standard value from toDisplayValue. Both
     * are given the same unitIndex result.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        return BloodLipidUnits.toStorageValue(value, BloodLipidUnits.unitIndex(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return BloodLipidUnits.toDisplayValue(value, BloodLipidUnits.unitIndex(unit))
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return BloodLipidUnits.unitLabels()
    }

    /**
     * genderType is not read, so the same unit-chosen bound applies to everyone.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override val decimalPlaces: Int get() {
        return 2
    }

    override val rangeSource: LabTestMarker get() {
        return this
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("tg")
    }

}
