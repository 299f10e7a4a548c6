/*
 * Five tab values, each with a title string resource; entries lists them in declared order, ALL
 * first, so ordinal matches tab position.
 */
package com.h2.food.model.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class CopyMealType(
    @StringRes
    val titleResId: Int,
) {

    ALL(titleResId = R.string.copy_diet_diary_tab_all),
    BREAKFAST(titleResId = R.string.copy_diet_diary_tab_breakfast),
    LUNCH(titleResId = R.string.copy_diet_diary_tab_lunch),
    DINNER(titleResId = R.string.copy_diet_diary_tab_dinner),
    OTHER(titleResId = R.string.copy_diet_diary_tab_other),

    ;
}
