/*
 * Defines the weight quantitative test, which converts values through WeightUnits but has no
 * reference range. getRange returns null, and isInRange accepts every value without consulting it.
 * Values use one decimal place, unlike the other quantitative tests here, which use two.
 */
package lab.test

import app.lab.data.LabData
import app.units.WeightUnits
import com.h2.models.user.enums.GenderType

class Weight2(
    override val name: String = "weight"
): QuantitativeLabTest(name), SingleRangeSource {

    private val handle: LabTestMarker = this

    override fun toDisplayValue(value: Double, unit: String): Double {
        return WeightUnits.run { revert(value, indexOfUnit(unit)) }
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return WeightUnits.run { convert(value, indexOfUnit(unit)) }
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        // Every value counts as in range, whatever the unit or gender, because there is no range
        // to check against.
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Weight2) return false
        if (name != other.name) return false
        return true
    }

    /**
     * The nullable return type allows this, so any caller of getRange on this test must handle
     * null.
     */
    override fun getRange(unit: String): LabRange? = null
    override val code: String get() = "WEIGHT"
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = WeightUnits.getUnitLabels()
    override val decimalPlaces: Int get() = 1
    override fun toString() = "Weight(name=$name)"
    override val rangeSource: LabTestMarker get() = handle
    /**
     * Reads the fixed key weight, independent of the name property.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("weight")
}
