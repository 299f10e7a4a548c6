/*
 * Maps diabetes-duration strings to enum constants, each paired with a display string resource.
 * The lookup never returns null, because any input it cannot match falls back to NA.
 */
package com.h2.peer.data.emuns

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class DiabetesDuration(val value: String?, @StringRes val stringResId: Int) {
    LESS_THAN_A_YEAR("less_than_a_year", R.string.less_than_a_year),
    ONE_TO_TWO_YEARS("_1_2_years", R.string._1_2_years),
    THREE_TO_FIVE_YEARS("_3_5_years", R.string._3_5_years),
    SIX_TO_TEN_YEARS("_6_10_years", R.string._6_10_years),
    MORE_THAN_TEN_YEARS("more_than_10_years", R.string.more_than_10_years),
    NA(null, R.string.peer_na)
    ;

    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): DiabetesDuration {
            // NA holds a null value, so a null input matches NA directly. Unknown strings such as
            // "2_years" also end at NA.
            return values().find { it.value == value } ?: NA
        }
    }

}
