package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PgMlPmolLConverter
import com.h2.models.user.enums.GenderType

/**
 * Intact parathyroid hormone, stored in pg/mL: 15–65 pg/mL (1.6–6.9 pmol/L).
 */
data class PthTest(override val name: String = "pth") : QuantitativeLabTest(name), SingleRangeSource {

    private val primaryRange = GeneralRange(BetweenRange(15.0, 65.0))
    private val alternateRange = GeneralRange(BetweenRange(1.6, 6.9))

    override val code: String get() = "PTH"
    override val rangeSource: LabTestMarker get() = this
    override val unitLabels: Map<Int, String> get() = PgMlPmolLConverter.getUnitLabels()
    override val decimalPlaces: Int get() = 2

    /** Unit index 1 selects the alternate range; any other unit gets the primary one. */
    override fun getRange(unit: String): LabRange =
        if (PgMlPmolLConverter.indexOfUnit(unit) == 1) alternateRange else primaryRange

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)

    override fun toDisplayValue(value: Double, unit: String): Double =
        PgMlPmolLConverter.toStorageValue(value, PgMlPmolLConverter.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String): Double =
        PgMlPmolLConverter.toDisplayValue(value, PgMlPmolLConverter.indexOfUnit(unit))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("pth")
}
