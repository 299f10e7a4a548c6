/*
 * Exercise entry for comparison, holding the logged exercises.
 */
package com.h2.dashboard.model.comparison

import com.h2.exercise.model.data.Exercise

data class ComparisonExercise(
    val exercises: List<Exercise>
) : ComparisonDiaryData()
