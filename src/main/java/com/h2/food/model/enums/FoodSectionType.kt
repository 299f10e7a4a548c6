/*
 * Five result section kinds, each with a header title resource; the last two pass it positionally,
 * which has the same effect as naming it.
 */
package com.h2.food.model.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class FoodSectionType(@StringRes val titleResId: Int) {
    FAVORITE(titleResId = R.string.food_label_search_result_farorite),
    RECIPE(titleResId = R.string.food_label_search_result_recipe),
    DATABASE(titleResId = R.string.food_label_search_result_database),
    SEARCH_HISTORY(R.string.food_database_search_history_label),
    AUTOCOMPLETE(R.string.food_database_autocomplete_label),
    ;
}
