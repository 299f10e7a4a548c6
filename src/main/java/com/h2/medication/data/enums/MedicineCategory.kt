/*
 * Maps insulin-category strings to enum constants that carry a label resource and a sort position.
 * Unlike the custom-category lookup, fromValue has no fallback: an unmatched or null input gives
 * null, which callers must handle.
 */
package com.h2.medication.data.enums

import androidx.annotation.StringRes

import com.evvezo.android.h2syncapp.R

/**
 * order follows declaration order from 0 to 6, for example RAPID is 0 and LONG_GLP1 is 6.
 */
enum class MedicineCategory(val value: String, @StringRes val titleRestId: Int, val order: Int) {
    RAPID("Rapid-acting", R.string.medication_insulin_category_rapid, 0),
    SHORT("Short-acting", R.string.medication_insulin_category_short, 1),
    MEDIATE("Intermediate-acting", R.string.medication_insulin_category_mediate, 2),
    LONG("Long-acting", R.string.medication_insulin_category_long, 3),
    MIXED("Pre-mixed", R.string.medication_insulin_category_mixed, 4),
    GLP1("GLP-1", R.string.medication_insulin_category_glp1, 5),
    LONG_GLP1("Long-acting Insulin/GLP-1 Combination", R.string.medication_insulin_category_long_glp1, 6);

    companion object {
        fun fromValue(value: String?): MedicineCategory? {
            for (category in MedicineCategory.values()) {
                if (category.value == value) {
                    return category
                }
            }
            return null
        }
    }
}
