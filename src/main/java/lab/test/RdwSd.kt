/*
 * Models a numeric lab test read from LabData by key and checked against one general range of 37.1
 * to 49.2 regardless of unit or gender.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.FemtolitreUnit
import com.h2.models.user.enums.GenderType

class RdwSd(
    override val name: String = "rdw_sd"
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "RDW_SD"
    override val unitLabels: Map<Int, String> get() = FemtolitreUnit.getUnitLabels()

    private val primaryRange = GeneralRange(BetweenRange(37.1, 49.2))

    override fun getRange(unit: String): LabRange = primaryRange

    override val rangeSource: LabTestMarker get() = this

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("rdw_sd")

    override val decimalPlaces: Int get() = 2

    /**
     * genderType is not forwarded, so a value such as 50.0 is out of range for every gender.
     */
    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    /**
     * toStandardValue returns its input unchanged; only toDisplayValue calls FemtolitreUnit, and
     * neither uses the unit argument.
     */
    override fun toStandardValue(value: Double, unit: String): Double = value

    override fun toDisplayValue(value: Double, unit: String): Double = FemtolitreUnit.toDisplayValue(value)
}
