/*
 * Pairs one custom medicine category with its selection flag, unselected by default.
 */
package com.h2.medication.model.item

import com.h2.medication.model.enums.CustomMedicineCategory

data class CustomMedicineCategoryItem(
    val category: CustomMedicineCategory,
    val isSelected: Boolean = false
)
