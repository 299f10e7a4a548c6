/*
 * Maps an integer rating to one of four levels, each bundling an icon and a color resource; the
 * companion valueOf(Int) overloads the built-in valueOf(String).
 */
package com.h2.food.model.enums

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.evvezo.android.h2syncapp.R

enum class DalvoTorRatingLevel(
    @DrawableRes val iconResId: Int,
    @ColorRes val colorResId: Int,
) {
    EXCELLENT(
        iconResId = R.drawable.icon_meal_rating_excellent,
        colorResId = R.color.primary_green,
    ),
    /**
     * Same color as EXCELLENT; only the icon differs.
     */
    GOOD(
        iconResId = R.drawable.icon_meal_rating_good,
        colorResId = R.color.primary_green,
    ),
    SO_SO(
        iconResId = R.drawable.icon_meal_rating_so_so,
        colorResId = R.color.exercise_low,
    ),
    POOR(
        iconResId = R.drawable.icon_meal_rating_poor,
        colorResId = R.color.warning_red,
    ),

    ;

    companion object {
        /**
         * For example, 10 gives EXCELLENT, 8 GOOD, 7 SO_SO, and 6, zero or negatives give POOR.
         */
        fun valueOf(rating: Int): DalvoTorRatingLevel {
            return when {
                rating >= 9 -> EXCELLENT
                rating == 8 -> GOOD
                rating == 7 -> SO_SO
                else -> POOR
            }
        }
    }
}
