/*
 * Holds two hint messages for a single extremely low reading with a random picker; its icon is the
 * purple warning shared with the low-reading hints.
 */
package nordalia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class SingleExtremelyLowHint(
    @StringRes val stringResId: Int,
) {
    SINGLE_EXTREMELY_LOW_1(
        stringResId = R.string.single_extremely_low_1,
    ),
    SINGLE_EXTREMELY_LOW_2(
        stringResId = R.string.single_extremely_low_2,
    );

    companion object {
        @DrawableRes
        private val drawableRes = R.drawable.icon_smart_hint_warning_purple

        fun drawable() = drawableRes

        fun random(): SingleExtremelyLowHint = entries.toTypedArray().random()

        @StringRes
        fun stringResOf(type: SingleExtremelyLowHint): Int {
            // Gives the same value as type.stringResId, matching the lookup the other hint enums
            // offer.
            return type.stringResId
        }
    }
}
