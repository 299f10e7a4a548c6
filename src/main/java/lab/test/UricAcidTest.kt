/*
 * Describes the uric acid test, whose ranges are built as GenderRange sets of three bounds, one
 * set per unit. isInRange forwards genderType together with the chosen set. The unit index from
 * UricAcidUnits picks both the range set and the revert or convert step applied to values read
 * under "uric_acid".
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.UricAcidUnits
import com.h2.models.user.enums.GenderType

/**
 * UricAcid lab test
 */
data class UricAcidTest(override val name: String = "uric_acid") : QuantitativeLabTest(name), SingleRangeSource {

    /**
     * Holds three bounds for the default unit: two intervals and one upper limit that includes its
     * end value.
     */
    private val defaultRange = GenderRange(
        BetweenRange(4.4, 7.6),
        BetweenRange(2.3, 6.6),
        LessThanOrEqualRange(7.0)
    )
    private val alternateRange = GenderRange(
        BetweenRange(262.0, 452.0),
        BetweenRange(137.0, 393.0),
        LessThanOrEqualRange(416.0)
    )

    override val rangeSource: LabTestMarker get() = this

    override val code: String get() {
        return "URIC_ACID"
    }

    /**
     * Index 1 selects the alternate set; every other index uses the default set.
     */
    override fun getRange(unit: String): LabRange {
        return when (UricAcidUnits.indexOfUnit(unit)) {
            1 -> {
                alternateRange
            }
            else -> {
                defaultRange
            }
        }
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)
    }

    override fun extractValue(labData: LabData): Double? {
        return labData.getDoubleLabTest("uric_acid")
    }

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = UricAcidUnits.getUnitLabels()

    override val decimalPlaces: Int get() = 2

    override fun toDisplayValue(value: Double, unit: String) =
        UricAcidUnits.revert(value, UricAcidUnits.indexOfUnit(unit))

    override fun toStandardValue(value: Double, unit: String) =
        UricAcidUnits.convert(value, UricAcidUnits.indexOfUnit(unit))

    override fun toString(): String = "UricAcid(name=$name)"
}
