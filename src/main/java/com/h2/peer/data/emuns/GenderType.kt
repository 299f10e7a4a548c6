/*
 * Maps stored gender strings to constants with display string resources, falling back to NA when
 * nothing matches.
 */
package com.h2.peer.data.emuns

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class GenderType(val value: String?, @StringRes val stringResId: Int) {
    MALE("male", R.string.gender_male),
    FEMALE("female", R.string.gender_female),
    NA(null, R.string.gender_NA)
    ;

    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): GenderType {
            // NA holds a null value, so a null input matches it directly. Unknown strings also end
            // at NA.
            return GenderType.entries.find { it.value == value } ?: NA
        }
    }

}
