/*
 * Immutable state for the reminder detail screen: the medicine's name, picture and list rows, plus
 * flags for loading, the two expanded sections and the done button.
 */
package com.h2.medication.model.data

import com.h2.medication.model.item.MedicineReminderDetailItem

data class MedicineReminderDetailUiState(
    val medicineName: String = "",
    val medicinePicture: MedicinePicture = MedicinePicture(),
    val listItems: List<MedicineReminderDetailItem> = listOf(),
    val isFromPrescription: Boolean = false,
    val isLoading: Boolean = false,
    val isBeforeExpanded: Boolean = false,
    val isAfterExpanded: Boolean = false,
    val isDoneButtonEnabled: Boolean = false,
)
