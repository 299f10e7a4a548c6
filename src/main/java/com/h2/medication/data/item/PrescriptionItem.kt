package com.h2.medication.data.item

import com.h2.medication.data.model.Prescription

/**
 * sectionGroup defaults to -1 when no group is passed.
 */
class PrescriptionItem(
    var prescription: Prescription,
    override var sectionGroup: Int = -1
) : PrescriptionListItem() {

    init {
        // list item type of a prescription row
        super.type = 3
    }

}
