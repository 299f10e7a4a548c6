/*
 * Details row wrapping a list of JaldaDor cards, equal when the lists match.
 */
package app.lab.model

import app.altabex.JaldaDor

class LabTestDetailsJaldaDorItem(val list: List<JaldaDor.Card>) : LabTestDetailsItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabTestDetailsJaldaDorItem) return false

        // Element-wise, order-sensitive comparison.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

    override fun toString(): String {
        return "LabTestDetailsJaldaDorItem(list=$list)"
    }
}
