/*
 * A type 5, order 1 diary item whose itemList stays null until it is assigned.
 */
package com.h2.diary.data.item

class DiaryMedicationItem(isEditable: Boolean) : DiaryItem(5, isEditable, 1) {
    var itemList: List<DiaryMedicationListItem>? = null
}
