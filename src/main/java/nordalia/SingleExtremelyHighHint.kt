/*
 * Holds three hint messages for a single extremely high reading, each tied to a string resource,
 * with a random picker and the same orange warning icon the high-reading hints use.
 */
package nordalia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class SingleExtremelyHighHint(
    @StringRes val stringResId: Int,
) {
    SINGLE_EXTREMELY_HIGH_1(
        stringResId = R.string.single_extremely_high_1,
    ),
    SINGLE_EXTREMELY_HIGH_2(
        stringResId = R.string.single_extremely_high_2,
    ),
    SINGLE_EXTREMELY_HIGH_3(
        stringResId = R.string.single_extremely_high_3,
    );

    companion object {
        @DrawableRes
        private val drawableRes = R.drawable.icon_smart_hint_warning_orange

        fun drawable() = drawableRes

        /**
         * Returns one of the three entries uniformly at random.
         */
        fun random(): SingleExtremelyHighHint = entries.toTypedArray().random()

        @StringRes
        fun stringResOf(type: SingleExtremelyHighHint): Int {
            return type.stringResId
        }
    }
}
