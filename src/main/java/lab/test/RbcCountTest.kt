package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.Count106ToE4Converter
import com.h2.models.user.enums.GenderType

/**
 * Red blood cell count, stored in 10^6/µL; the range depends on gender.
 */
data class RbcCountTest(override val name: String = "rbc_count") : QuantitativeLabTest(name), SingleRangeSource {

    private val primaryRange = GenderRange(BetweenRange(4.5, 5.9), BetweenRange(4.0, 5.2))
    private val alternateRange = GenderRange(BetweenRange(450.0, 590.0), BetweenRange(400.0, 520.0))

    override val code: String get() = "RBC_COUNT"
    override val rangeSource: LabTestMarker get() = this
    override val unitLabels: Map<Int, String> get() = Count106ToE4Converter.getUnitLabels()
    override val decimalPlaces: Int get() = 2

    /** Unit index 1 selects the alternate range; any other unit gets the primary one. */
    override fun getRange(unit: String): LabRange =
        if (Count106ToE4Converter.indexOfUnit(unit) == 1) alternateRange else primaryRange

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)

    override fun toDisplayValue(value: Double, unit: String): Double =
        Count106ToE4Converter.toStorageValue(value, Count106ToE4Converter.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String): Double =
        Count106ToE4Converter.toDisplayValue(value, Count106ToE4Converter.indexOfUnit(unit))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("rbc_count")
}
