/*
 * Quantitative HDL cholesterol test whose reference range depends on both the unit and the range
 * type. GlucoseUnits maps the unit string to an index, and index 1 selects the thresholds 1.03 and
 * 1.29, while any other index selects 40 and 50. For ADA the range is a GenderRange holding two
 * thresholds, and every other type uses a single GreaterThanRange. isInRange resolves the range
 * through rangeFor and forwards gender, so ChangeTextFormatter can pick a threshold.
 */
package lab.test

import com.h2.models.user.enums.GenderType
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import app.units.GlucoseUnits

/**
 * HDL cholesterol quantitative test. Its reference range depends on the
 * [LabDataRangeType]; the ADA ranges differ by gender.
 */
data class HdlCTest(
    override val name: String = "hdl_c"
) : QuantitativeLabTest(name), RangeAware {
    override val code: String = "HDL_C"
    override val rangeSource: LabTestMarker = this

    /**
     * Used for every non-ADA range type when the unit index is not 1.
     */
    private val defaultRange = GeneralRange(GreaterThanRange(40.0))
    private val alternateRange = GeneralRange(GreaterThanRange(1.03))
    /**
     * Holds two thresholds, and ChangeTextFormatter picks one from genderType.
     */
    private val adaRange: GenderRange = GenderRange(GreaterThanRange(40.0), GreaterThanRange(50.0))
    private val adaAlternateRange: GenderRange = GenderRange(GreaterThanRange(1.03), GreaterThanRange(1.29))

    // Unit index 1 selects the alternate range.
    private fun selectRange(unit: String): LabRange =
        GlucoseUnits.toUnitType(unit).run {
            // Any index other than 1, including one returned for an unrecognized unit, falls back
            // to defaultRange.
            if (this == 1) alternateRange else defaultRange
        }

    /**
     * Both conversions go through the same unit index that selects the range, so the value and its
     * threshold stay on one scale.
     */
    override fun toDisplayValue(standardValue: Double, unit: String): Double =
        GlucoseUnits.toMgDl(standardValue, GlucoseUnits.toUnitType(unit))

    override fun toStandardValue(displayValue: Double, unit: String): Double =
        GlucoseUnits.toMmolL(displayValue, GlucoseUnits.toUnitType(unit))

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("hdl_c")

    /**
     * Only ADA gets its own branch in rangeFor, so NTUH and any other type end up in selectRange.
     */
    override val rangeTypes: List<LabDataRangeType> = listOf(LabDataRangeType.NTUH, LabDataRangeType.ADA)

    override fun rangeFor(unit: String, labDataRangeType: LabDataRangeType): LabRange =
        if (labDataRangeType == LabDataRangeType.ADA) {
            GlucoseUnits.toUnitType(unit).run {
                if (this == 1) adaAlternateRange else adaRange
            }
        } else selectRange(unit)

    /**
     * Unlike the single-range tests, this method passes genderType on.
     */
    override fun isInRange(
        displayValue: Double,
        unit: String,
        genderType: GenderType,
        labDataRangeType: LabDataRangeType
    ): Boolean = ChangeTextFormatter.isInRangeForGender(
        rangeFor(unit, labDataRangeType), displayValue, genderType
    )

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = GlucoseUnits.unitNames()

    /**
     * Two decimal places.
     */
    override val decimalPlaces: Int = 2

    override fun toString(): String = "HdlC(name=$name)"
}
