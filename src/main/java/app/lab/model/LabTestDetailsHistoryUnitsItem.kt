/*
 * Details row pairing a map of units keyed by Int with the currently selected unit string.
 */
package app.lab.model

class LabTestDetailsHistoryUnitsItem(val units: Map<Int, String>, val currentUnit: String) : LabTestDetailsItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabTestDetailsHistoryUnitsItem) return false

        // Map equality ignores entry order, so same key-value pairs suffice.
        if (units != other.units) return false
        if (currentUnit != other.currentUnit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = units.hashCode()
        result = 31 * result + currentUnit.hashCode()
        return result
    }

    override fun toString(): String {
        return "LabTestDetailsHistoryUnitsItem(units=$units, currentUnit=$currentUnit)"
    }
}
