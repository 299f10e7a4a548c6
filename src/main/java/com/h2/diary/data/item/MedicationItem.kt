/*
 * Medication list entry (code 2) with a mutable Medicine and checked and editable flags.
 */
package com.h2.diary.data.item

import com.h2.medication.model.data.Medicine

class MedicationItem(
var medicine: Medicine,
var isChecked: Boolean,
var isEditable: Boolean
): DiaryMedicationListItem(
    2
)
