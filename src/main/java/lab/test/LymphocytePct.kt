package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentSaturationUnits
import com.h2.models.user.enums.GenderType

data class LymphocytePct(
    override val name: String = "lymphocyte_pct"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String
        get() = "LYMPHOCYTE_PCT"

   private  val primaryRange = ReferenceRange(BoundedInterval(18.0, 48.8))


    /**
     * The unit is ignored, so one set of bounds covers every unit.
     */
    override fun getRange(unit: String): LabRange {
       return primaryRange
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        return value
    }

    /**
     * The conversion takes no unit index, so the result is the same for every unit string.
     */
    override fun toStandardValue(value: Double, unit: String): Double {
        return PercentSaturationUnits.convert(value)
    }

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.lymphocytePctUnit()
    }

    override fun getUnitLabels(): Map<Int, String> {
        return PercentSaturationUnits.unitLabels
    }

    /**
     * Gender does not affect the result.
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
     * The key is fixed and does not follow the name property.
     */
    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("lymphocyte_pct")
    }

}
