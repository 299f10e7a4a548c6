/*
 * Lists seven insulin categories, each with its stored English name, a title string resource and a
 * sort order. fromValue parses the names without regard to case.
 */
package com.h2.medication.model.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class InsulinCategory(
    val value: String,
    @StringRes val titleRestId: Int,
    val order: Int
) {
    /**
     * order counts from 0 to 6 in declaration order, so it matches each entry's ordinal.
     */
    RAPID(
        value = "Rapid-acting",
        titleRestId = R.string.medication_insulin_category_rapid,
        order = 0
    ),
    SHORT(
        value = "Short-acting",
        titleRestId = R.string.medication_insulin_category_short, order = 1
    ),
    MEDIATE(
        value = "Intermediate-acting",
        titleRestId = R.string.medication_insulin_category_mediate, order = 2
    ),
    LONG(
        value = "Long-acting",
        titleRestId = R.string.medication_insulin_category_long, order = 3
    ),
    MIXED(
        value = "Pre-mixed",
        titleRestId = R.string.medication_insulin_category_mixed, order = 4
    ),
    GLP1(
        value = "GLP-1",
        titleRestId = R.string.medication_insulin_category_glp1, order = 5
    ),
    LONG_GLP1(
        value = "Long-acting Insulin/GLP-1 Combination",
        titleRestId = R.string.medication_insulin_category_long_glp1, order = 6
    );

    companion object {
        /**
         * Unlike the other parsers here, this one returns null for null or unknown input instead
         * of a default. "rapid-acting" still gives RAPID.
         */
        fun fromValue(
            value: String?
        ) = InsulinCategory.entries.find { it.value.equals(value, ignoreCase = true) }
    }
}
