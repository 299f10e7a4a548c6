/*
 * Turns a DalvoTorRequest domain object into a payload for Gson, with the JSON key names taken
 * from the @SerializedName annotations. The secondary constructor copies the scalar fields
 * straight across and formats the meal date-time through formatIsoMinutes. It converts each food
 * entry and photo through the nested entity constructors. Every field defaults to null, so the
 * primary constructor accepts any subset of values.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.food.model.data.DalvoTorRequest
import app.datetime.formatIsoMinutes

/**
 * For foods, a null foodEntryList stops at the safe call and gives null. An empty list maps to an
 * empty list, which takeIf then turns into null, so both cases end up as null.
 */
data class DalvoTorRequestEntity(
    @SerializedName("user_country")
    val userCountry: String? = null,
    @SerializedName("user_lang")
    val userLang: String? = null,
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("bmi")
    val bmi: Float? = null,
    @SerializedName("chronic_diseases")
    val chronicDiseases: List<String>? = null,
    @SerializedName("diabetes_type")
    val diabetesType: String? = null,
    @SerializedName("meal_time")
    val mealTime: String? = null,
    @SerializedName("meal_type")
    val mealType: String? = null,
    @SerializedName("foods")
    val foods: List<FoodEntity>? = null,
    @SerializedName("meal_nutrition_totals")
    val mealNutritionTotals: String? = null,
    @SerializedName("food_photos")
    val foodPhotos: List<FoodPhotoEntity>? = null,
) {
    // Empty lists are sent as null
    constructor(data: DalvoTorRequest): this (
        userCountry = data.country,
        userLang = data.language,
        age = data.age,
        gender = data.gender,
        bmi = data.bmi,
        chronicDiseases = data.diseaseList?.takeIf { it.isNotEmpty() },
        diabetesType = data.diabetesType,
        mealTime = data.mealDateTime.formatIsoMinutes(),
        mealType = data.mealType,
        foods = data.foodEntryList?.map { FoodEntity(it) }?.takeIf { it.isNotEmpty() },

        mealNutritionTotals = data.mealNutritionTotals,
        foodPhotos = data.mealPhotoList?.map { FoodPhotoEntity(it) }?.takeIf { it.isNotEmpty() },
    )

    /**
     * Holds one food item of the meal; nutritionPerUnit is kept as a String and copied unchanged
     * from the entry.
     */
    data class FoodEntity(
        @SerializedName("food_name")
        val foodName: String? = null,
        @SerializedName("quantity")
        val quantity: Float? = null,
        @SerializedName("unit")
        val unit: String? = null,
        @SerializedName("nutrition_per_unit")
        val nutritionPerUnit: String? = null,
    ) {
        constructor(data: DalvoTorRequest.FoodEntry): this(
            foodName = data.foodName,
            quantity = data.quantity,
            unit = data.unit,
            nutritionPerUnit = data.nutritionPerUnit,
        )
    }

    /**
     * Wraps a single photo URL, so each photo becomes an object with a url key inside the
     * food_photos array.
     */
    data class FoodPhotoEntity(
        @SerializedName("url")
        val url: String? = null,
    ) {
        constructor(data: DalvoTorRequest.MealPhoto): this(
            url = data.url,
        )
    }
}
