/*
 * Models prescription list rows, where sections and prescriptions carry a group number that
 * defaults to -1.
 */
package com.h2.medication.model.item

import com.h2.medication.model.data.Prescription

sealed class PrescriptionListItem {

    data class Section(val title: String, val sectionGroup: Int = -1): PrescriptionListItem()
    data class PrescriptionItem(val prescription: Prescription, val sectionGroup: Int = -1): PrescriptionListItem()

    data object Header: PrescriptionListItem()
}
