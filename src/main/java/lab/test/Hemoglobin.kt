/*
 * Defines the hemoglobin quantitative test, whose values are converted through UreaUnits and whose
 * reference ranges are gender-split. getRange picks a GenderRange by unit index. isInRange then
 * hands that range, the display value and genderType to ChangeTextFormatter, which chooses the
 * band to compare against.
 */
package lab.test

import app.format.ChangeTextFormatter
import app.lab.data.LabData
import app.units.UreaUnits
import com.h2.models.user.enums.GenderType

class Hemoglobin(
        override val name: String = "hemoglobin"
): QuantitativeLabTest(name), SingleRangeSource {

    private val handle: LabTestMarker = this
    /**
     * Each GenderRange holds two BetweenRange bands, and ChangeTextFormatter selects one of them
     * from the genderType supplied in isInRange.
     */
    private val conventionalRange = GenderRange(BetweenRange(13.7, 17.2), BetweenRange(11.0, 15.2))
    private val siRange = GenderRange(BetweenRange(8.5, 10.7), BetweenRange(6.8, 9.4))

    override fun toDisplayValue(value: Double, unit: String): Double {
        return UreaUnits.run { toStorageValue(value, unitIndex(unit)) }
    }

    override fun toStandardValue(value: Double, unit: String): Double {
        return UreaUnits.run { toDisplayValue(value, unitIndex(unit)) }
    }

    override fun isInRange(displayValue: Double, unit: String, genderType: GenderType): Boolean {
        // Unlike the other tests here, genderType is forwarded, since the range needs it to choose
        // a band.
        return ChangeTextFormatter.isInRangeForGender(getRange(unit), displayValue, genderType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Hemoglobin) return false
        if (name != other.name) return false
        return true
    }

    override fun getRange(unit: String): LabRange {
        // Index 1 selects siRange, and any other index, including an unrecognised unit, selects
        // conventionalRange.
        return if (UreaUnits.unitIndex(unit) == 1) siRange else conventionalRange
    }

    override val code: String get() = "HEMOGLOBIN"
    override fun hashCode() = name.hashCode()
    override fun getUnitName(unit: LabDataUnit): String = unit.getUnit(this)
    override val unitLabels: Map<Int, String> get() = UreaUnits.unitLabels()
    override val decimalPlaces: Int get() = 2
    override fun toString() = "Hemoglobin(name=$name)"
    override val rangeSource: LabTestMarker get() = handle
    /**
     * The literal key hemoglobin is used, so the name property does not affect which field is
     * read.
     */
    override fun extractValue(labData: LabData): Double? = labData.getDoubleLabTest("hemoglobin")
}
