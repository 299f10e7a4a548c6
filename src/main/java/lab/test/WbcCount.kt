package lab.test

import app.units.CellCountUnits
import app.lab.data.LabData
import app.range.RangeEvaluator
import com.h2.models.user.enums.GenderType

data class WbcCount(override val name: String = "wbc_count") : QuantitativeLabTest(name, null), SingleRangeSource {
    private val range = GeneralRange(BetweenRange(3.25, 9.16))
    /**
     * These bounds are the default ones times 1000 (3.25 → 3250.0, 9.16 → 9160.0), so a value
     * checked against the other unit's range lands far outside it.
     */
    private val altRange = GeneralRange(BetweenRange(3250.0, 9160.0))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return CellCountUnits.toStorageValue(value, CellCountUnits.unitIndex(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return CellCountUnits.toDisplayValue(value, CellCountUnits.unitIndex(unit))
    }

    // Unit index 0 uses the default range, any other the alternate one
    override fun getRange(unit: String): LabRange {
        return if (CellCountUnits.unitIndex(unit) == 0) range else altRange
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        // Gender is ignored. The unit alone selects which range applies.
        return RangeEvaluator.isInRange(getRange(unit), displayValue)
    }

    override fun extractValue(labData: LabData): Double? = labData.getDouble("wbc_count")

    override val code = "WBC_COUNT"

    override fun getUnitName(unit: LabDataUnit): String = unit.wbcCountUnit

    override val unitLabels: Map<Int, String>
        get() = CellCountUnits.unitLabels

    override val decimalPlaces: Int = 2

    override val rangeSource: LabTestMarker = this
}
