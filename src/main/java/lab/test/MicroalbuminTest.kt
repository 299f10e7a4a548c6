/*
 * Describes the microalbumin test. The value stored under "microalbumin" is checked against an
 * upper limit that depends on the unit, and it is converted between units with CRPUnits. Each call
 * turns the unit string into an index, and that index drives both the range choice and the
 * conversions.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.CRPUnits
import com.h2.models.user.enums.GenderType

/**
 * Microalbumin lab test
 */
data class MicroalbuminTest(override val name: String = "microalbumin") : QuantitativeLabTest(name), SingleRangeSource {

    private val defaultRange = GeneralRange(LessThanRange(30.0))
    private val alternateRange = GeneralRange(LessThanRange(3.0))

    override val rangeSource: LabTestMarker get() = this

    override val code: String get() {
        return "MICROALBUMIN"
    }

    /**
     * Index 1 gives LessThanRange(3.0); any other index returned by indexOfUnit falls back to
     * LessThanRange(30.0).
     */
    override fun getRange(unit: String): LabRange {
        return when (CRPUnits.indexOfUnit(unit)) {
            1 -> {
                alternateRange
            }
            else -> {
                defaultRange
            }
        }
    }

    /**
     * Gender is not forwarded, so one limit applies regardless of genderType.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("microalbumin")
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = CRPUnits.getUnitLabels()

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) =
        CRPUnits.revert(value, CRPUnits.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String) =
        CRPUnits.convert(value, CRPUnits.indexOfUnit(unit))

    override fun toString(): String = "Microalbumin(name=$name)"
}
