/*
 * Maps stored diabetes-type strings to enum constants, each tied to a display string resource. The
 * lookup falls back to NA instead of failing.
 */
package com.h2.peer.data.emuns

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class DiabetesType(val value: String, @StringRes val stringResId: Int) {
    PRE_DIABETES("pre_diabetes", R.string.pre_diabetes),
    TYPE1("1", R.string.onboarding_type_1),
    TYPE2("2", R.string.onboarding_type_2),
    GESTATIONAL("gestational", R.string.gestational),
    OTHER("other", R.string.other),
    NOT_SURE("not_sure", R.string.not_sure),
    NO_DIABETES("no_diabetes", R.string.diabetes_type_NA),
    HEALTH_PROFESSIONAL("health_professional", R.string.health_professional),
    NA("N/A", R.string.peer_na)
    ;

    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): DiabetesType {
            // The match on value is exact and case-sensitive, so "1" gives TYPE1. "type1" or null
            // gives NA, since no constant holds a null value.
            return values().find { it.value == value } ?: NA
        }
    }

}
