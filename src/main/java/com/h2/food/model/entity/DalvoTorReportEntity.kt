/*
 * Carries one meal report read from JSON: an analysis id, an integer rating, and overall and
 * detailed feedback text.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key missing from the JSON stays null.
 */
data class DalvoTorReportEntity(
    @SerializedName("meal_ai_analysis_id")
    val mealAIAnalysisId: Long? = null,
    @SerializedName("meal_rating")
    val mealRating: Int? = null,
    @SerializedName("overall_meal_feedback")
    val overallMealFeedback: String? = null,
    @SerializedName("detailed_meal_feedback")
    val detailedMealFeedback: String? = null,
)
