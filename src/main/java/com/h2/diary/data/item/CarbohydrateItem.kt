/*
 * Carbohydrate row in the medication list, holding a mutable carbs amount and editability.
 */
package com.h2.diary.data.item

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class CarbohydrateItem(var carbs: Float, var isEditable: Boolean) : DiaryMedicationListItem(Type.CARBOHYDRATE) {

    /**
     * Title and unit resources are fixed for every instance, not passed in.
     */
    @StringRes
    val titleResId: Int = R.string.carbs

    @StringRes
    val unitResId: Int = R.string.carbs_unit

}
