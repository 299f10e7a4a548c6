/*
 * Marks a prescription list entry as a header by setting type to HEADER at construction.
 */
package com.h2.medication.data.item

class PrescriptionHeaderItem : PrescriptionListItem() {
    init {
        type = Type.HEADER
    }
}
