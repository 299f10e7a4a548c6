/*
 * Maps stored category strings to seven medicine categories, each with a display string resource,
 * and sorts them through three fixed sets. fromValue parses strings without regard to case and
 * falls back to OTHERS. The three is-checks only test whether the entry is in one of those sets.
 */
package com.h2.medication.model.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class CustomMedicineCategory
constructor(
    val value: String,
    @StringRes val titleResId: Int
) {
    GLUCOSE_ORAL(
        value = "glucose_oral",
        titleResId = R.string.medication_type_bg_oral
    ),
    GLUCOSE_INJECTION(
        value = "glucose_injection",
        titleResId = R.string.medication_type_bg_inj
    ),
    PRESSURE_ORAL(
        value = "pressure_oral",
        titleResId = R.string.medication_type_bp_oral
    ),
    PRESSURE_INJECTION(
        value = "pressure_injection",
        titleResId = R.string.medication_type_bp_inj
    ),
    CHOLESTEROL_ORAL(
        value = "cholesterol_oral",
        titleResId = R.string.medication_type_chol_oral
    ),
    CHOLESTEROL_INJECTION(
        value = "cholesterol_injection",
        titleResId = R.string.medication_type_chol_inj
    ),
    OTHERS(
        value = "others",
        titleResId = R.string.medication_type_other
    );

    companion object {
        private val INJECTABLE_SET = setOf(
            GLUCOSE_INJECTION, PRESSURE_INJECTION, CHOLESTEROL_INJECTION
        )

        /**
         * GLUCOSE_ORAL is in both this set and ORAL_TYPE_SET, so both isInsulinType and isOralType
         * return true for it.
         */
        private val INSULIN_TYPE_SET = setOf(
            GLUCOSE_INJECTION, GLUCOSE_ORAL
        )

        private val ORAL_TYPE_SET = setOf(
            GLUCOSE_ORAL, PRESSURE_ORAL, CHOLESTEROL_ORAL
        )

        /**
         * The match on value ignores case, so "Glucose_Oral" gives GLUCOSE_ORAL. Null or any
         * unmatched string gives OTHERS rather than null.
         */
        fun fromValue(
            value: String?
        ) =
            entries.find {
                it.value.equals(
                    other = value,
                    ignoreCase = true
                )
            }
                ?: OTHERS
    }

    // OTHERS is in none of the three sets, so all three checks return false for it.
    fun isInjectable() = INJECTABLE_SET.contains(this)

    fun isInsulinType() =
        INSULIN_TYPE_SET.contains(this)

    fun isOralType() =
        ORAL_TYPE_SET.contains(this)
}
