package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.CholesterolUnits
import com.h2.models.user.enums.GenderType

/**
 * Total cholesterol, stored in mg/dL. Desirable below 200 mg/dL (5.17 mmol/L).
 */
data class CholesterolTest(override val name: String = "total_cholesterol") : QuantitativeLabTest(name), SingleRangeSource {

    private val primaryRange = GeneralRange(LessThanRange(200.0))
    private val alternateRange = GeneralRange(LessThanRange(5.17))

    override val code: String get() = "CHOLESTEROL"
    override val rangeSource: LabTestMarker get() = this
    override val unitLabels: Map<Int, String> get() = CholesterolUnits.unitLabels()
    override val decimalPlaces: Int get() = 2

    /** Unit index 1 selects the alternate range; any other unit gets the primary one. */
    override fun getRange(unit: String): LabRange =
        if (CholesterolUnits.unitIndex(unit) == 1) alternateRange else primaryRange

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)

    override fun toDisplayValue(value: Double, unit: String): Double =
        CholesterolUnits.toStorageValue(value, CholesterolUnits.unitIndex(unit))

    override fun toStandardValue(value: Double, unit: String): Double =
        CholesterolUnits.toDisplayValue(value, CholesterolUnits.unitIndex(unit))

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("total_cholesterol")
}
