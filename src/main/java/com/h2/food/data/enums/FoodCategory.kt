/*
 * Food categories, each pairing a stored string key with a display string resource; parsing turns
 * stored keys back into entries.
 */
package com.h2.food.data.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class FoodCategory(val value: String, @StringRes val stringResId: Int) {
    GRAIN("h2_food_category_grain", R.string.food_category_grain),
    PROTEIN("h2_food_category_protein", R.string.food_category_protein),
    VEGETABLES("h2_food_category_vegetable", R.string.food_category_vegetable),
    FRUITS("h2_food_category_fruit", R.string.food_category_fruit),
    DAIRY("h2_food_category_dairy", R.string.food_category_dairy),
    OIL("h2_food_category_oil", R.string.food_category_oil),
    OTHER("h2_food_category_other", R.string.food_category_other);

    companion object {
        /**
         * Matches on value rather than enum name, so null or any unknown key such as "grain" falls
         * back to OTHER instead of throwing.
         */
        @JvmStatic
        fun enumValueOf(value: String?): FoodCategory {
            return values().firstOrNull { it.value == value } ?: OTHER
        }
    }
}
