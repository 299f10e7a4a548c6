/*
 * Form state for editing a custom medication; the defaults describe an empty form with uid -1,
 * blank texts, and no selections.
 */
package com.h2.medication.model.data

import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineUnitType

data class EditCustomMedicationUiState(
    val uid: Long = -1L,
    val name: String = "",
    val unitType: MedicineUnitType? = null,
    val customCategory: CustomMedicineCategory? = null,
    val customUnit: String = "",
    val isLoading: Boolean = false
)
