package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MicrogramDlNmolLConverter
import com.h2.models.user.enums.GenderType

/**
 * Morning serum cortisol, stored in µg/dL: 5–25 µg/dL (138–690 nmol/L).
 */
data class CortisolTest(override val name: String = "cortisol") : QuantitativeLabTest(name), SingleRangeSource {

    private val primaryRange = GeneralRange(BetweenRange(5.0, 25.0))
    private val alternateRange = GeneralRange(BetweenRange(138.0, 690.0))

    override val code: String get() = "CORTISOL"
    override val rangeSource: LabTestMarker get() = this
    override val unitLabels: Map<Int, String> get() = MicrogramDlNmolLConverter.getUnitLabels()
    override val decimalPlaces: Int get() = 2

    /** Unit index 1 selects the alternate range; any other unit gets the primary one. */
    override fun getRange(unit: String): LabRange =
        if (MicrogramDlNmolLConverter.indexOfUnit(unit) == 1) alternateRange else primaryRange

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)

    override fun toDisplayValue(value: Double, unit: String): Double =
        MicrogramDlNmolLConverter.toStorageValue(value, MicrogramDlNmolLConverter.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String): Double =
        MicrogramDlNmolLConverter.toDisplayValue(value, MicrogramDlNmolLConverter.indexOfUnit(unit))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("cortisol")
}
