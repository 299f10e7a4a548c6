/*
 * Models diastolic blood pressure as a numeric lab test with one fixed range of 60.0 to 80.0
 * whatever the unit. Conversion goes through PressureUnits without reading the unit string, and
 * values use no decimal places.
 */
package lab.test

import android.content.Context
import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import app.units.PressureUnits
import com.h2.models.user.enums.GenderType

class DiastolicBloodPressure(
    override val name: String = "diastolic_blood_pressure"
) : QuantitativeLabTest(name), SingleRangeSource {

    override val code: String get() = "DIASTOLIC"
    override val unitLabels: Map<Int, String> get() = PressureUnits.getUnitLabels()

    private val primaryRange = GeneralRange(BetweenRange(60.0, 80.0))

    override fun getRange(unit: String): LabRange = primaryRange

    override val rangeSource: LabTestMarker get() = this

    override fun extractValue(labData: LabData): Double? =
        labData.getDoubleLabTest("diastolic_blood_pressure")

    override val decimalPlaces: Int get() = 0

    /**
     * Returns an empty string for every range type, so this test yields no range label text.
     */
    override fun getRangeLabel(context: Context, rangeType: LabDataRangeType): String = ""

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean =
        ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    /**
     * Both directions ignore the unit argument, with convert and revert used as a pair.
     */
    override fun toStandardValue(value: Double, unit: String): Double = PressureUnits.convert(value)

    override fun toDisplayValue(value: Double, unit: String): Double = PressureUnits.revert(value)

}
