/*
 * Maps stored diabetes-duration codes to constants and their display string resources. NA is the
 * only constant with a null code.
 */
package com.h2.models.user.enums

import androidx.annotation.StringRes
import app.resources.StringIds

enum class DiabetesDuration (val value: String?, @StringRes val stringResId: Int) {
    LESS_THAN_A_YEAR("less_than_a_year", StringIds.less_than_a_year),
    ONE_TO_TWO_YEARS("_1_2_years", StringIds._1_2_years),
    THREE_TO_FIVE_YEARS("_3_5_years", StringIds._3_5_years),
    SIX_TO_TEN_YEARS("_6_10_years", StringIds._6_10_years),
    MORE_THAN_TEN_YEARS("more_than_10_years", StringIds.more_than_10_years),
    NA(null, StringIds.peer_na);

    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): DiabetesDuration {
            // Null matches NA's null code directly. Any unknown code also falls back to NA, so the
            // lookup never throws.
            return DiabetesDuration.values().firstOrNull { it.value == value } ?: NA
        }
    }
}
