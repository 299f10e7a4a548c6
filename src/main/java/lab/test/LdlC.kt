/*
 * Describes the LDL cholesterol test as a range-aware quantitative lab test offering two range
 * types, NTUH and ADA. rangeFor picks an upper-bound range from the range type and the
 * CholesterolUnits2 unit index. isInRange passes that range, the shown value and the gender to
 * ChangeTextFormatter.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import app.units.CholesterolUnits2
import com.h2.models.user.enums.GenderType

/**
 * LDL Cholesterol (LDL_C) lab test reference type.
 */
data class LdlC(override val name: String = "ldl_c") : QuantitativeLabTest(name), RangeAware {

    override val code: String
        get() = "LDL_C"

    /**
     * Four fixed upper bounds make up two pairs, one for the default range and one for ADA. Within
     * each pair, unit index 1 chooses the converted variant.
     */
    private val range = GeneralRange(LessThanRange(130.0))

    private val convertedRange = GeneralRange(LessThanRange(3.36))

    private val adaRange = GeneralRange(LessThanRange(100.0))

    private val convertedAdaRange = GeneralRange(LessThanRange(2.59))

    override fun getUnitName(unit: LabDataUnit): String {
        return unit.getUnit(this)
    }

    override val unitLabels: Map<Int, String> get() {
        return CholesterolUnits2.getUnitLabels()
    }

    override val decimalPlaces: Int get() = 2

    private fun getRange(unit: String): LabRange {
        return if (CholesterolUnits2.indexOfUnit(unit) == 1) convertedRange else range
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        return CholesterolUnits2.revert(value, CholesterolUnits2.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return CholesterolUnits2.convert(value, CholesterolUnits2.indexOfUnit(unit))
    }

    /**
     * Only ADA has its own bounds, and any other type, NTUH included, goes through getRange. With
     * unit index 1, ADA gives less than 2.59 and NTUH gives less than 3.36.
     */
    override fun rangeFor(unit: String, labDataRangeType: LabDataRangeType): LabRange {
        if (labDataRangeType == LabDataRangeType.ADA) {
            return if (CholesterolUnits2.indexOfUnit(unit) == 1) convertedAdaRange else adaRange
        }

        return getRange(unit)
    }

    override val rangeTypes: List<LabDataRangeType> get() {
        return listOf(LabDataRangeType.NTUH, LabDataRangeType.ADA)
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType, labDataRangeType: LabDataRangeType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(
            rangeFor(unit, labDataRangeType), displayValue, genderType
        )
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("ldl_c")

    override val rangeSource: LabTestMarker get() = this
}
