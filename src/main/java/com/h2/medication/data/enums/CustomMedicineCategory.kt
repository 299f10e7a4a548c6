/*
 * Maps stored category strings for user-added medicines to enum constants that each carry a
 * display string resource. Lookup is a linear scan for an exact match on value, and anything
 * unmatched collapses to OTHERS, so callers always receive a non-null category.
 */
package com.h2.medication.data.enums

import androidx.annotation.StringRes

import com.evvezo.android.h2syncapp.R

enum class CustomMedicineCategory(val value: String, @StringRes val titleRestId: Int) {
    GLUCOSE_ORAL("glucose_oral", R.string.medication_type_bg_oral),
    GLUCOSE_INJECTION("glucose_injection", R.string.medication_type_bg_inj),
    PRESSURE_ORAL("pressure_oral", R.string.medication_type_bp_oral),
    PRESSURE_INJECTION("pressure_injection", R.string.medication_type_bp_inj),
    CHOLESTEROL_ORAL("cholesterol_oral", R.string.medication_type_chol_oral),
    CHOLESTEROL_INJECTION("cholesterol_injection", R.string.medication_type_chol_inj),
    OTHERS("others", R.string.medication_type_other);


    companion object {
        /**
         * A null input also yields OTHERS, because no constant has a null value.
         */
        fun fromValue(value: String?): CustomMedicineCategory {
            for (category in CustomMedicineCategory.values()) {
                if (category.value == value) {
                    return category
                }
            }
            return OTHERS
        }
    }
}
