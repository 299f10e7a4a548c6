/*
 * Gson-mapped prediction record that pairs a recorded-at string and a numeric timezone offset with
 * a state, a meal type and its food items.
 */
package com.h2.diary.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.diary.data.entity.DiaryModernFoodEntity

data class ElleViaPredictionEntity(
    @SerializedName("recorded_at") val recordedAt: String,
    @SerializedName("tzoffset") val tzoffset: Long,
    @SerializedName("state") val state: String,
    @SerializedName("meal_type") val mealType: String,
    @SerializedName("food_data") val foodData: List<DiaryModernFoodEntity>
)
