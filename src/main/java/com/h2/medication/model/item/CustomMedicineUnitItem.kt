/*
 * Pairs one medicine unit type with its selection flag, unselected by default.
 */
package com.h2.medication.model.item

import com.h2.medication.model.enums.MedicineUnitType

data class CustomMedicineUnitItem(
    val unitType: MedicineUnitType,
    val isSelected: Boolean = false
)
