/*
 * Immutable diary entry pairing an icon value, a carbs amount and a list of medicines.
 */
package com.h2.dashboard.model.comparison

import com.h2.medication.model.data.Medicine

data class ComparisonMedication(
    val icon: Int,
    val carbs: Float,
    val medications: List<Medicine>,
) : ComparisonDiaryData()
