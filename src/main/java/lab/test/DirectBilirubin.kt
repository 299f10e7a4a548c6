/*
 * Models one numeric lab test read from LabData under a fixed key. Its reference range is chosen
 * by the unit's index in its converter, and that same converter handles value conversion.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MgDlMicromolLFactor171Converter
import com.h2.models.user.enums.GenderType

class DirectBilirubin(
    override val name: String = "direct_bilirubin"
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "DIRECT_BILIRUBIN"
    override val unitLabels: Map<Int, String> get() = MgDlMicromolLFactor171Converter.getUnitLabels()

    private val primaryRange = GeneralRange(BetweenRange(0.03, 0.18))
    private val secondaryRange = GeneralRange(BetweenRange(0.5, 3.1))

    /**
     * Index 1 selects 0.5..3.1 and any other index selects 0.03..0.18. For example, a value of 1.0
     * falls inside only the index-1 range.
     */
    override fun getRange(unit: String): LabRange =
        if (MgDlMicromolLFactor171Converter.indexOfUnit(unit) == 1) secondaryRange else primaryRange

    override val rangeSource: LabTestMarker get() = this

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("direct_bilirubin")

    override val decimalPlaces: Int get() = 2

    /**
     * genderType is ignored, since both ranges are GeneralRange with no gender split.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    /**
     * The unit string is resolved to a converter index on every call.
     */
    override fun toStandardValue(value: Double, unit: String): Double =
        MgDlMicromolLFactor171Converter.toDisplayValue(value, MgDlMicromolLFactor171Converter.indexOfUnit(unit))

    override fun toDisplayValue(value: Double, unit: String): Double =
        MgDlMicromolLFactor171Converter.toStorageValue(value, MgDlMicromolLFactor171Converter.indexOfUnit(unit))
}
