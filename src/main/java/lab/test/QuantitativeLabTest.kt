/*
 * Numeric lab tests: subtypes convert values per unit, extract a Double from LabData, name a range
 * source and set decimal places.
 */
package lab.test

import app.lab.data.LabData

sealed class QuantitativeLabTest(override val name: String) : LabTest(name) {
    abstract fun toDisplayValue(value: Double, unit: String): Double
    abstract fun toStandardValue(value: Double, unit: String): Double
    abstract fun extractValue(labData: LabData): Double?
    abstract val rangeSource: LabTestMarker
    abstract val decimalPlaces: Int
}
