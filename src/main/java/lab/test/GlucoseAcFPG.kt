package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.BloodGlucoseUnits
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.user.enums.GenderType

/**
 * Equality and hashing use only name; the ranges are body properties and are not compared.
 */
data class GlucoseAcFPG(
    override val name: String = "fpg"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "GLUCOSE_AC"

    private val primaryRange = ReferenceRange(BoundedInterval(70.0, 100.0))

    private val alternateRange = ReferenceRange(BoundedInterval(3.9,5.6))

    /**
     * Unit index 1 selects the alternate bounds. Every other index, including one for an
     * unrecognised unit string, falls back to the primary bounds.
     */
    override fun getRange(unit: String): LabRange {
        return when (GlucoseUnitType.stringOf(unit)) {
            1 -> alternateRange
            else -> primaryRange
        }
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        return BloodGlucoseUnits.toStorageValue(value, BloodGlucoseUnits.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return BloodGlucoseUnits.toDisplayValue(value, BloodGlucoseUnits.indexOfUnit(unit))
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.glucoseAcUnit()
    }

    override fun getUnitLabels(): Map<Int, String> {
        return BloodGlucoseUnits.unitLabels
    }

    /**
     * Gender is ignored, so one range per unit applies to everyone.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeWithDefault(getRange(unit), displayValue)
    }

    override fun getDecimalPlaces(): Int {
        return 2
    }

    override fun getRangeSource(): LabTestMarker {
        return this
    }

    /**
     * The key is hard-coded, so a non-default name does not change which field is read.
     */
    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("fpg")
    }

}
