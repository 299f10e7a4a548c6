package com.h2.diary.model.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import com.h2.models.unit.BloodGlucoseValue

/**
 * The reference a meal's glucose-impact prediction is shown against: people in general or people
 * with diabetes. AppSettings stores the chosen one by its name.
 */
enum class MealGlucoseImpactReference(
    @StringRes val textResId: Int,
    /** Post-meal rise bounds: below first is normal, above second is too high. */
    val range: Pair<BloodGlucoseValue, BloodGlucoseValue>
) {
    GENERAL(
        R.string.meal_spike_prediction_reference_general,
        Pair(BloodGlucoseValue.mgdL(30.0), BloodGlucoseValue.mgdL(60.0))
    ),
    DIABETES(
        R.string.meal_spike_prediction_reference_diabetes,
        Pair(BloodGlucoseValue.mgdL(50.0), BloodGlucoseValue.mgdL(100.0))
    );

    companion object {
        /**
         * Null or unknown names fall back to GENERAL, the reference AppSettings uses when nothing
         * is stored.
         */
        fun fromName(name: String?): MealGlucoseImpactReference {
            return entries.firstOrNull { it.name == name } ?: GENERAL
        }
    }
}
