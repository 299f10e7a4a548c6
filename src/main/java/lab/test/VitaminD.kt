/*
 * Models vitamin D. Values go through VitaminDUnits, using revert for display and convert for the
 * standard form. The shown value is checked against one of two fixed bands chosen by the unit's
 * index, with gender ignored.
 */
package lab.test

import app.units.VitaminDUnits
import app.lab.data.LabData
import app.format.ChangeTextFormatter
import com.h2.models.user.enums.GenderType

data class VitaminD(override val name: String = "vitamin_d") : QuantitativeLabTest(name), SingleRangeSource {
    private val range = GeneralRange(BetweenRange(25.0, 80.0))
    /**
     * Any unit index other than 1 gets the 25.0–80.0 band, so a unit at a further index would
     * reuse it unless getRange changes.
     */
    private val altRange = GeneralRange(BetweenRange(62.5, 200.0))

    // Unit index 1 uses the alternate range
    override fun getRange(unit: String): LabRange {
        return if (VitaminDUnits.indexOfUnit(unit) == 1) altRange else range
    }

    override fun toDisplayValue(value: Double, unit: String): Double {
        return VitaminDUnits.revert(value, VitaminDUnits.indexOfUnit(unit))
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return VitaminDUnits.convert(value, VitaminDUnits.indexOfUnit(unit))
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue)
    }

    /**
     * The key "vitamin_d" is written out, not taken from name, so a different name does not change
     * what is read.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("vitamin_d")

    override val code = "VITAMIN_D"

    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)

    override val unitLabels: Map<Int, String>
        get() = VitaminDUnits.getUnitLabels()

    override val decimalPlaces: Int = 2

    override val rangeSource: LabTestMarker = this
}
