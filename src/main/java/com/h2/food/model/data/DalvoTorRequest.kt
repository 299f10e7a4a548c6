/*
 * Bundles one meal with the user's profile as immutable data for a request. Only country and
 * language are required; the other fields may stay null, and nested food entries and photo URLs
 * travel inside it.
 */
package com.h2.food.model.data

import java.util.Date

/**
 * mealDateTime defaults to the moment each instance is constructed.
 */
data class DalvoTorRequest(
    val country: String,
    val language: String,
    val age: Int? = null,
    val gender: String? = null,
    val bmi: Float? = null,
    val diseaseList: List<String>? = null,
    val diabetesType: String? = null,
    val mealDateTime: Date = Date(),
    val mealType: String? = null,
    val mealNutritionTotals: String? = null,
    val foodEntryList: List<FoodEntry>? = null,
    val mealPhotoList: List<MealPhoto>? = null
) {
    data class FoodEntry(
        val foodName: String,
        val quantity: Float? = null,
        val unit: String? = null,
        val nutritionPerUnit: String? = null
    )

    data class MealPhoto(
        val url: String
    )
}
