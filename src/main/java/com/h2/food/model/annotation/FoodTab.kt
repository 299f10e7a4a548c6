/*
 * Defines the recent and favorite food tabs, with their order in values(), a title resource for
 * each, and a position lookup. Both lookups treat any unrecognized input as RECENT.
 */
package com.h2.food.model.annotation

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

class FoodTab {

    companion object {
        const val RECENT = "recent"
        const val FAVORITE = "favorite"

        fun values(): ArrayList<String> {
            return arrayListOf(RECENT, FAVORITE)
        }

        @StringRes
        fun toResId(@Type type: String?): Int {
            return when (type) {
                RECENT -> R.string.food_title_recent
                FAVORITE -> R.string.food_title_favorite
                else -> R.string.food_title_recent
            }
        }

        /**
         * The comparison ignores case, so "Favorite" maps to index 1, and any other string maps to
         * index 0, RECENT's place in values().
         */
        fun toPosition(value: String): Int {
            val type = if (FAVORITE.equals(value, ignoreCase = true)) FAVORITE else RECENT
            return values().indexOf(type)
        }
    }

    @Target(FUNCTION, VALUE_PARAMETER, TYPE)
    @StringDef(value = [FAVORITE, RECENT])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
