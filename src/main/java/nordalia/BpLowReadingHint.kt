/*
 * Mirrors the high-reading hints for low readings: two string-backed entries, a random picker, and
 * a shared purple warning icon instead of orange.
 */
package nordalia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class BpLowReadingHint(
    @StringRes val stringResId: Int,
) {
    BP_LOW_READING_1(
        stringResId = R.string.bp_low_reading_1,
    ),
    BP_LOW_READING_2(
        stringResId = R.string.bp_low_reading_2,
    ),;

    companion object {
        @DrawableRes
        private val drawableRes = R.drawable.icon_smart_hint_warning_purple

        fun drawable() = drawableRes

        /**
         * With only two entries, consecutive calls return the same hint about half the time.
         */
        fun random(): BpLowReadingHint = entries.toTypedArray().random()

        @StringRes
        fun stringResOf(type: BpLowReadingHint): Int {
            return type.stringResId
        }
    }
}
