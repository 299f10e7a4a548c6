/*
 * Quantitative neutrophil percentage test with one range of 41.6 to 79.4, whatever the unit.
 * Stored values are shown unchanged, while entered values pass through PercentUnit before storage.
 * The in-range check ignores gender.
 */
package lab.test

import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.PercentUnit

/**
 * Neutrophil percentage quantitative test.
 */
data class NeutrophilPctTest(
    override val name: String = "neutrophil_pct"
) : QuantitativeLabTest(name), SingleRangeSource {
    override val code: String = "NEUTROPHIL_PCT"
    override val rangeSource: LabTestMarker = this
    /**
     * The same instance is returned for every unit string.
     */
    private val range = GeneralRange(BetweenRange(41.6, 79.4))

    override fun getRange(unit: String): LabRange = range

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("neutrophil_pct")

    /**
     * This is an identity conversion, and the unit is ignored.
     */
    override fun toDisplayValue(standardValue: Double, unit: String): Double = standardValue

    /**
     * Input always goes through PercentUnit.toDisplayValue; unit is not consulted.
     */
    override fun toStandardValue(displayValue: Double, unit: String): Double =
        PercentUnit.toDisplayValue(displayValue)

    /**
     * genderType is not forwarded, so one range serves every gender.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = PercentUnit.getUnitLabels()

    /**
     * Two decimal places.
     */
    override val decimalPlaces: Int = 2

    override fun toString(): String = "NeutrophilPct(name=$name)"
}
