/*
 * A medication list header whose title resource is chosen from the medicine type at construction.
 */
package com.h2.diary.data.item

import androidx.annotation.StringRes
import com.h2.medication.model.enums.MedicineType
import com.evvezo.android.h2syncapp.R

class MedicationTitleItem(medicineType: MedicineType) : DiaryMedicationListItem(1) {

    @StringRes
    val titleResId: Int = when (medicineType) {
        MedicineType.INSULIN -> R.string.insulin_glp_type
        MedicineType.ORAL -> R.string.medication_type
        MedicineType.CUSTOM -> R.string.medication_type_custom
    }
}
