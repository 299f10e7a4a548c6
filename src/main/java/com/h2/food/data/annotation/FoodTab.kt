/*
 * Two food tabs keyed by string, each mapped to its position and its title resource.
 */
package com.h2.food.data.annotation

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class FoodTab {
    companion object {
        const val RECENT: String = "recent"
        const val FAVORITE: String = "favorite"

        /**
         * This order sets the positions: favorite is 0 and recent is 1.
         */
        fun values(): ArrayList<String> {
            return arrayListOf(FAVORITE, RECENT)
        }

        fun toPosition(@Type foodTab: String): Int {
            // Matching is case insensitive, and any other string falls back to favorite, so
            // "RECENT" gives 1 and "other" gives 0.
            var type = if (RECENT.equals(foodTab, true)) RECENT else FAVORITE
            return values().indexOf(type)
        }

        @StringRes
        fun toResId(@Type foodTab: String?): Int {
            // Unlike toPosition, matching here is exact, so null or "Recent" yields the favorite
            // title.
            if (RECENT == foodTab) {
                return R.string.food_title_recent
            }
            return R.string.food_title_favorite
        }

    }

    @StringDef(RECENT, FAVORITE)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type

}
