/*
 * Pairs an item count with calorie and carbohydrate values; isIncreasing defaults to null.
 */
package com.h2.food.model.data

data class AlviRixSummary(
    val itemCount: Int,
    val calories: Float,
    val carbohydrate: Float,
    val isIncreasing: Boolean? = null,
)
