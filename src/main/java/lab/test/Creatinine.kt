/*
 * Models one numeric lab test. It reads its value from LabData under a fixed key and picks a
 * reference range by the unit's index in the converter. It converts values through that same
 * converter, so range choice and conversion agree on one unit index.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MgDlMicromolLConverter
import com.h2.models.user.enums.GenderType

class Creatinine(
    override val name: String = "creatinine"
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "CREATININE"
    override val unitLabels: Map<Int, String> get() = MgDlMicromolLConverter.getUnitLabels()

    // Range for the default unit and for the unit at index 1
    private val primaryRange = GeneralRange(BetweenRange(0.60, 1.30))
    private val secondaryRange = GeneralRange(BetweenRange(53.0, 114.9))

    /**
     * Only index 1 selects secondaryRange; any other index falls back to primaryRange. For
     * example, 60.0 lies within 53.0..114.9 but above 0.60..1.30.
     */
    override fun getRange(unit: String): LabRange =
        if (MgDlMicromolLConverter.indexOfUnit(unit) == 1) secondaryRange else primaryRange

    override val rangeSource: LabTestMarker get() = this

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("creatinine")

    override val decimalPlaces: Int get() = 2

    /**
     * genderType is not passed on, so the same GeneralRange applies to every gender.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun toStandardValue(value: Double, unit: String): Double =
        MgDlMicromolLConverter.toDisplayValue(value, MgDlMicromolLConverter.indexOfUnit(unit))

    override fun toDisplayValue(value: Double, unit: String): Double =
        MgDlMicromolLConverter.toStorageValue(value, MgDlMicromolLConverter.indexOfUnit(unit))
}
