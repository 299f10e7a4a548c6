/*
 * Turns stored diabetes-medication answers into enum constants with label resources, and reports
 * whether an answer means some medication is taken. NONE carries a null value, so a null input
 * matches it directly, and unknown strings also fall back to NONE.
 */
package com.h2.medication.data.enums

import androidx.annotation.StringRes

import com.evvezo.android.h2syncapp.R

enum class DiabetesMedicationType(val value: String?, @StringRes val stringResId: Int) {
    INSULIN_ONLY("yes_insulin_only", R.string.yes_insulin_only),
    ORAL_ONLY("yes_oral_medication_only", R.string.yes_oral_medication_only),
    INSULIN_AND_ORAL(
        "both_insulin_and_oral_medication",
        R.string.both_insulin_and_oral_medication
    ),
    NONE(null, R.string.onboarding_none);


    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): DiabetesMedicationType {
            for (type in entries) {
                if (type.value == value) {
                    return type
                }
            }
            return NONE
        }

        /**
         * True only for the three medication answers, so NONE or null gives false.
         */
        fun isOnBoardingFlow(type: DiabetesMedicationType?): Boolean {
            return when (type) {
                INSULIN_ONLY -> true
                ORAL_ONLY -> true
                INSULIN_AND_ORAL -> true
                else -> false
            }
        }
    }
}
