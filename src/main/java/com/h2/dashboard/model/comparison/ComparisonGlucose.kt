/*
 * Glucose entry for comparison: a reading, a state label and user settings.
 */
package com.h2.dashboard.model.comparison

import app.settings2.UserSettings

import com.h2.models.unit.BloodGlucoseValue

data class ComparisonGlucose(
    val glucose: BloodGlucoseValue,
    val state: String,
    val settings: UserSettings,
) : ComparisonDiaryData()
