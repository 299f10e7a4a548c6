/*
 * Describes the TIBC test, read as a double under "tibc". Values are converted with
 * MicrogramMicromolUnits, and checks use a range chosen by the same unitIndex lookup. Because the
 * conversions and getRange share that index, the range follows the unit a value is converted in.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MicrogramMicromolUnits
import com.h2.models.user.enums.GenderType

data class Tibc(
    override val name: String = "tibc"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "TIBC"

    private val primaryRange = GeneralRange(BetweenRange(268.0, 593.0))

    private val alternateRange = GeneralRange(BetweenRange(48.0,106.1))

    /**
     * Index 1 selects 48.0–106.1, and every other index selects 268.0–593.0. For example, 100.0 is
     * in range at index 1 but out of range at index 0.
     */
    override fun getRange(unit: String): LabRange {
       return when (MicrogramMicromolUnits.unitIndex(unit)) {
            1 -> alternateRange
            else -> primaryRange
        }
    }

    /**
     * The display value is taken from toStorageValue and the standard value from toDisplayValue.
     * Both use the same index.
     */
    override fun toDisplayValue(value: Double, unit: String): Double {
        return MicrogramMicromolUnits.toStorageValue(value, MicrogramMicromolUnits.unitIndex(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return MicrogramMicromolUnits.toDisplayValue(value, MicrogramMicromolUnits.unitIndex(unit))
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return MicrogramMicromolUnits.unitLabels()
    }

    /**
     * genderType is ignored, so only the unit-selected range and displayValue decide the result.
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
        return labData.getDoubleLabTest("tibc")
    }

}
