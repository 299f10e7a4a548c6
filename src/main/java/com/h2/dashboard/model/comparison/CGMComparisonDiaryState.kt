/*
 * Wraps the list of diary display entries for a comparison.
 */
package com.h2.dashboard.model.comparison

data class CGMComparisonDiaryState(
    val data: List<ComparisonDiaryDisplayData>
)
