/*
 * Maps stored medication answer codes to constants and their display strings. It also classifies
 * which answers mean the user takes medication.
 */
package com.h2.models.user.enums

import androidx.annotation.StringRes
import app.resources.StringIds

enum class DiabetesMedicationType (val value: String?, @StringRes val stringResId: Int) {
    INSULIN_ONLY("yes_insulin_only", StringIds.yes_insulin_only),
    ORAL_ONLY("yes_oral_medication_only", StringIds.yes_oral_medication_only),
    INSULIN_AND_ORAL("both_insulin_and_oral_medication", StringIds.both_insulin_and_oral_medication),
    NONE(null, StringIds.onboarding_none);


    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): DiabetesMedicationType {
            // Null or unmatched codes resolve to NONE, whose code is null.
            return DiabetesMedicationType.values().firstOrNull { it.value == value } ?: NONE
        }

        /**
         * True only for the three medication-taking constants. NONE and a null argument both give
         * false.
         */
        fun isOnBoardingFlow(type: DiabetesMedicationType?): Boolean {
            return type == INSULIN_ONLY
                    || type == INSULIN_AND_ORAL
                    || type == ORAL_ONLY
        }
    }
}
