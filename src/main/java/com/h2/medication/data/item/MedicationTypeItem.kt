/*
 * Category row of type code 0. The secondary constructor derives the title resource from the
 * nested item type, and because its when is exhaustive, a new enum constant will not compile until
 * it is given a matching string.
 */
package com.h2.medication.data.item

import androidx.annotation.StringRes

import com.evvezo.android.h2syncapp.R

data class MedicationTypeItem(
    val itemType: MedicationItemType,
    @StringRes val titleResId: Int
) : MedicationListItem(0) {
    constructor(itemType: MedicationItemType) : this(
        itemType, when (itemType) {
            MedicationItemType.INSULIN -> R.string.medication_type_insulin
            MedicationItemType.ORAL -> R.string.medication_type_oral
            MedicationItemType.CUSTOM -> R.string.medication_type_custom
            MedicationItemType.ADD_CUSTOM -> R.string.medication_add_custom
        }
    )

    enum class MedicationItemType {
        INSULIN, ORAL, CUSTOM, ADD_CUSTOM
    }
}
