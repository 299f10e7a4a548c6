package com.h2.food.data.entity

import com.h2.food.data.model.Nutrition
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so any nutrient or serving detail may be absent. Java serialization
 * needs each property type to be Serializable; String and Float are, and a new non-Serializable
 * type fails only at runtime.
 */
data class NutritionEntity(
    @c_2("serving_description")
    val servingDescription: String?,
    @c_2("number_of_units")
    val numberOfUnits: Float?,
    @c_2("metric_serving_unit")
    val metricServingUnit: String?,
    @c_2("calories")
    val calories: Float?,
    @c_2("carbohydrate")
    val carbohydrate: Float?,
    @c_2("fiber")
    val fiber: Float?,
    @c_2("sugar")
    val sugar: Float?,
    @c_2("protein")
    val protein: Float?,
    @c_2("fat")
    val fat: Float?,
    @c_2("saturated_fat")
    val saturatedFat: Float?,
    @c_2("trans_fat")
    val transFat: Float?,
    @c_2("polyunsaturated_fat")
    val polyunsaturatedFat: Float?,
    @c_2("monounsaturated_fat")
    val monounsaturatedFat: Float?,
    @c_2("cholesterol")
    val cholesterol: Float?,
    @c_2("sodium")
    val sodium: Float?,
    @c_2("potassium")
    val potassium: Float?,
    @c_2("measurement_description")
    val measurementDescription: String?,
    @c_2("metric_serving_amount")
    val metricServingAmount: Float?
) : Serializable {

    /**
     * Copies each field one-for-one with no conversion or defaults, so nulls pass through
     * unchanged. A field added to both types must also be added here.
     */
    constructor(nutrition: Nutrition) : this(
        servingDescription = nutrition.servingDescription,
        numberOfUnits = nutrition.numberOfUnits,
        metricServingUnit = nutrition.metricServingUnit,
        calories = nutrition.calories,
        carbohydrate = nutrition.carbohydrate,
        fiber = nutrition.fiber,
        sugar = nutrition.sugar,
        protein = nutrition.protein,
        fat = nutrition.fat,
        saturatedFat = nutrition.saturatedFat,
        transFat = nutrition.transFat,
        polyunsaturatedFat = nutrition.polyunsaturatedFat,
        monounsaturatedFat = nutrition.monounsaturatedFat,
        cholesterol = nutrition.cholesterol,
        sodium = nutrition.sodium,
        potassium = nutrition.potassium,
        measurementDescription = nutrition.measurementDescription,
        metricServingAmount = nutrition.metricServingAmount
    )
}
