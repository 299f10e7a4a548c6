/*
 * Models the rows of a medication list: group headers holding a string resource, medicine rows
 * with selection flags, and a single add-custom-medicine entry.
 */
package com.h2.medication.model.item

import androidx.annotation.StringRes
import com.h2.medication.model.data.Medicine
import com.evvezo.android.h2syncapp.R

sealed interface MedicationListItem {
    data class GroupTitle(@StringRes val titleResId: Int) : MedicationListItem

    data class MedicationItem(
        val medicine: Medicine,
        val isIgnoreTitrationInsulin: Boolean = false,
        val isSelected: Boolean = false
    ) : MedicationListItem {
        /**
         * False for any non-insulin medicine; for insulin, reads that insulin's own titration
         * flag.
         */
        val isTitrationInsulin: Boolean
            get() = (medicine as? Medicine.Insulin)?.isTitrationInsulin ?: false
    }

    data object AddCustomMedicine : MedicationListItem {
        @StringRes
        val titleResId = R.string.medication_add_custom
    }
}
