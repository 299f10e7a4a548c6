package com.h2.dashboard.model.glucose

import com.h2.dashboard.model.StateValue
import java.util.Date

/**
 * One before/after pair of glucose readings on the comparison chart: the meal (or null for
 * exercise), both values in the display unit, how the change rates, and the fast-acting insulin
 * taken before.
 */
data class Compare(
    val date: Date,
    val mealType: String?,
    val beforeValue: Float,
    val afterValue: Float,
    val compareValue: StateValue,
    val serving: Float,
)
