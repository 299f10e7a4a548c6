/*
 * Models a numeric lab test whose reference ranges differ by gender. The unit's converter index
 * chooses between two GenderRange values, and isInRange passes the user's gender on so the
 * matching bound pair is checked.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.MgDlMmolLFactor0884Converter
import com.h2.models.user.enums.GenderType

class CreatinineUrine(
    override val name: String = "creatinine_urine"
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "CREATININE_URINE"
    override val unitLabels: Map<Int, String> get() = MgDlMmolLFactor0884Converter.getUnitLabels()

    /**
     * In each GenderRange both pairs share the same lower value (20.0, or 1.8 for the index-1
     * unit) and differ only in their upper value.
     */
    private val primaryRange = GenderRange(BetweenRange(20.0, 320.0), BetweenRange(20.0, 275.0))
    private val secondaryRange = GenderRange(BetweenRange(1.8, 28.3), BetweenRange(1.8, 24.3))

    /**
     * Index 1 selects secondaryRange; every other index, including the default unit's, falls back
     * to primaryRange. The same index also drives both conversions below.
     */
    override fun getRange(unit: String): LabRange =
        if (MgDlMmolLFactor0884Converter.indexOfUnit(unit) == 1) secondaryRange else primaryRange

    override val rangeSource: LabTestMarker get() = this

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("creatinine_urine")

    override val decimalPlaces: Int get() = 2

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun toStandardValue(value: Double, unit: String): Double =
        MgDlMmolLFactor0884Converter.toDisplayValue(value, MgDlMmolLFactor0884Converter.indexOfUnit(unit))

    override fun toDisplayValue(value: Double, unit: String): Double =
        MgDlMmolLFactor0884Converter.toStorageValue(value, MgDlMmolLFactor0884Converter.indexOfUnit(unit))
}
