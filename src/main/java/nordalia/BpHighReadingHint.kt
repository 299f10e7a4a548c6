/*
 * Enumerates hint messages for high readings, each bound to a string resource, and lets callers
 * pick one at random; every entry shares one orange warning icon returned by drawable().
 */
package nordalia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class BpHighReadingHint(
    @StringRes val stringResId: Int,
) {
    BP_HIGH_READING_1(
        stringResId = R.string.bp_high_reading_1,
    ),
    BP_HIGH_READING_2(
        stringResId = R.string.bp_high_reading_2,
    ),
    BP_HIGH_READING_3(
        stringResId = R.string.bp_high_reading_3,
    ),
    BP_HIGH_READING_4(
        stringResId = R.string.bp_high_reading_4,
    ),
    BP_HIGH_READING_5(
        stringResId = R.string.bp_high_reading_5,
    ),
    ;

    companion object {
        @DrawableRes
        private val drawableRes = R.drawable.icon_smart_hint_warning_orange

        fun drawable() = drawableRes

        /**
         * Picks uniformly from all five entries, so repeated calls may return the same hint.
         */
        fun random(): BpHighReadingHint = entries.toTypedArray().random()

        @StringRes
        fun stringResOf(type: BpHighReadingHint): Int {
            return type.stringResId
        }
    }
}
