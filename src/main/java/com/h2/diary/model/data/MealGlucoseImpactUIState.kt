package com.h2.diary.model.data

import com.h2.diary.model.enums.MealGlucoseImpactReference

/**
 * UI state for the Meal Glucose Impact feature.
 *
 * This class represents the UI state for the Meal Glucose Impact feature, including
 * whether the feature is enabled, whether the "Learn more" section is expanded,
 * and the current reference type being used.
 *
 * @property isFeatureEnabled Whether the Meal Glucose Impact feature is enabled
 * @property isLearnMoreExpanded Whether the "Learn more" section is expanded
 * @property currentReference The current reference type being used for comparison
 * @property glucoseUnit The glucose unit to use
 */
data class MealGlucoseImpactUIState(
    val isFeatureEnabled: Boolean = true,
    val isLearnMoreExpanded: Boolean = false,
    val currentReference: MealGlucoseImpactReference = MealGlucoseImpactReference.GENERAL,
    val glucoseUnit: Int = 0
)
