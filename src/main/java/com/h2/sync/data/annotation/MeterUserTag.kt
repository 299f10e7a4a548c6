/*
 * Maps integer user tag ids to string resources and coerces raw integers into valid tags. toString
 * chains valueOf, then toStringResId, then Context.getString, so an out-of-range id is turned into
 * GREEN before the lookup.
 */
package com.h2.sync.data.annotation

import android.content.Context
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class MeterUserTag {

    companion object {
        /**
         * ALL passes the Type check, but valueOf and toUserTagId both turn -1 into GREEN; only a
         * direct toStringResId(ALL) call reaches the all_users string.
         */
        const val ALL = -1
        const val GREEN = 1
        const val BLUE = 2
        const val YELLOW = 3
        const val ORANGE = 4
        const val PURPLE = 5

        @StringRes
        fun toStringResId(type: Int) = when (type) {
            GREEN -> R.string.user_green_1
            BLUE -> R.string.user_blue_2
            YELLOW -> R.string.user_yellow_3
            ORANGE -> R.string.user_orange_4
            PURPLE -> R.string.user_purple_5
            else -> R.string.all_users
        }

        fun toString(context: Context, userTagId: @Type Int): String {
            return context.getString(
                toStringResId(
                    valueOf(
                        userTagId
                    )
                )
            )
        }

        @Type
        fun valueOf(value: Int): Int {
            // For example, valueOf(0) and valueOf(7) give GREEN, while valueOf(3) returns 3
            // unchanged.
            return when (value) {
                1, 2, 3, 4, 5 -> value
                else -> GREEN
            }
        }

        @Type
        fun toUserTagId(type: Int?): Int {
            // Null, 1 and any unlisted value all fall to GREEN.
            return when ((type)) {
                2 -> BLUE
                3 -> YELLOW
                4 -> ORANGE
                5 -> PURPLE
                else -> GREEN
            }
        }


    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.TYPE,
        AnnotationTarget.VALUE_PARAMETER
    )
    @IntDef(
        ALL, GREEN, BLUE, YELLOW, ORANGE, PURPLE
    )
    annotation class Type


}
