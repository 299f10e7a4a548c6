/*
 * Section header row of type code 1, holding only a title string resource.
 */
package com.h2.medication.data.item

import androidx.annotation.StringRes

data class MedicationGroupTitleItem(
    @StringRes val titleResId: Int
) : MedicationListItem(1)
