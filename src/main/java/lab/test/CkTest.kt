package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.EnzymeActivityLegacyUnits
import com.h2.models.user.enums.GenderType

/**
 * Creatine kinase, stored in U/L; the range depends on gender.
 */
data class CkTest(override val name: String = "ck") : QuantitativeLabTest(name), SingleRangeSource {

    private val primaryRange = GenderRange(BetweenRange(39.0, 308.0), BetweenRange(26.0, 192.0))
    private val alternateRange = GenderRange(BetweenRange(0.65, 5.14), BetweenRange(0.43, 3.21))

    override val code: String get() = "CK"
    override val rangeSource: LabTestMarker get() = this
    override val unitLabels: Map<Int, String> get() = EnzymeActivityLegacyUnits.getUnitLabels()
    override val decimalPlaces: Int get() = 2

    /** Unit index 1 selects the alternate range; any other unit gets the primary one. */
    override fun getRange(unit: String): LabRange =
        if (EnzymeActivityLegacyUnits.indexOfUnit(unit) == 1) alternateRange else primaryRange

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)

    override fun toDisplayValue(value: Double, unit: String): Double =
        EnzymeActivityLegacyUnits.revert(value, EnzymeActivityLegacyUnits.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String): Double =
        EnzymeActivityLegacyUnits.convert(value, EnzymeActivityLegacyUnits.indexOfUnit(unit))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("ck")
}
