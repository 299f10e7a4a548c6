/*
 * Maps range levels 1 to 5 to theme colors, from very low through in range to very high.
 */
package app.theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R

class RangeColors {
    companion object {
        /**
         * Any type outside 1 to 5 throws IllegalArgumentException, so a null from rangeLevelOf
         * must be handled before calling this.
         */
        @ColorInt
        fun getRangeColor(context: Context, type: Int): Int = when (type) {
            1 -> ContextCompat.getColor(context, R.color.range_very_low)
            2 -> ContextCompat.getColor(context, R.color.range_low)
            3 -> ContextCompat.getColor(context, R.color.in_range)
            4 -> ContextCompat.getColor(context, R.color.range_high)
            5 -> ContextCompat.getColor(context, R.color.range_very_high)
            else -> throw IllegalArgumentException("Illegal time in ranges type!!")
        }

        /**
         * Only exact whole values match: 3.0f gives 3, while 2.5f or 0f gives null.
         */
        fun rangeLevelOf(value: Float): Int? {
            return when (value) {
                1f -> 1
                2f -> 2
                3f -> 3
                4f -> 4
                5f -> 5
                else -> null
            }
        }
    }
}
