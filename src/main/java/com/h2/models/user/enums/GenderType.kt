/*
 * Maps stored gender codes to constants and display strings. NA stands for a missing code.
 */
package com.h2.models.user.enums

import androidx.annotation.StringRes
import app.resources.StringIds

enum class GenderType (val value: String?, @StringRes val stringResId: Int) {
    MALE("male", StringIds.gender_male),
    FEMALE("female", StringIds.gender_female),
    NA(null, StringIds.gender_NA);

    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): GenderType {
            // Null matches NA's null code directly. Any other unmatched string also resolves to
            // NA.
            return GenderType.entries.firstOrNull{
                it.value == value }?: NA
        }
    }
}
