/*
 * Models white-cell count. CellCountUnits reverts values for display and converts them to standard
 * form, and getRange picks a band by the unit's index. isInRange checks the shown value against
 * that band with gender ignored.
 */
package lab.test

import app.units.CellCountUnits
import app.lab.data.LabData
import app.format.ChangeTextFormatter
import com.h2.models.user.enums.GenderType

data class WbcCount(override val name: String = "wbc_count") : QuantitativeLabTest(name), SingleRangeSource {
    private val range = GeneralRange(BetweenRange(3.25, 9.16))
    /**
     * This band is the default one scaled by 1000; for example, 3.25 becomes 3250.0.
     */
    private val altRange = GeneralRange(BetweenRange(3250.0, 9160.0))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return CellCountUnits.revert(value, CellCountUnits.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return CellCountUnits.convert(value, CellCountUnits.indexOfUnit(unit))
    }

    // Unit index 0 uses the default range, any other the alternate one
    override fun getRange(unit: String): LabRange {
        return if (CellCountUnits.indexOfUnit(unit) == 0) range else altRange
    }

    /**
     * The band depends on the unit because displayValue is already in that unit; genderType is not
     * used.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("wbc_count")

    override val code = "WBC_COUNT"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = CellCountUnits.getUnitLabels()

    override val decimalPlaces: Int = 2

    override val rangeSource: LabTestMarker = this
}
