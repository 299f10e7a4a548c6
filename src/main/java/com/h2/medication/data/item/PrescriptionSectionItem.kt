package com.h2.medication.data.item

/**
 * Header row; sectionGroup defaults to -1 when no group is passed.
 */
class PrescriptionSectionItem(
    val title: String,
    override var sectionGroup: Int = -1
) : PrescriptionListItem() {

    init {
        // list item type of a section header row
        type = 2
    }

}
