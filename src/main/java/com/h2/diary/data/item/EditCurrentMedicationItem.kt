/*
 * Medication list entry with no arguments; passes fixed code 3 to DiaryMedicationListItem.
 */
package com.h2.diary.data.item

class EditCurrentMedicationItem: DiaryMedicationListItem(
    3
)
