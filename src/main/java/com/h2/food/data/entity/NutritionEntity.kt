/*
 * Holds one serving's nutrition figures as a Gson-mapped, Java-serializable record whose
 * snake_case JSON keys map onto camelCase properties. Gson can fill it from JSON, or the secondary
 * constructor can build it from a Nutrition model by passing each value across unchanged. This
 * keeps the entity and the model aligned field for field.
 */
package com.h2.food.data.entity

import com.h2.food.data.model.Nutrition
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON key that is absent or null leaves that property null
 * rather than failing. Callers must treat null as unknown, not as zero.
 */
data class NutritionEntity(
    @SerializedName("serving_description")
    val servingDescription: String?,
    @SerializedName("number_of_units")
    val numberOfUnits: Float?,
    @SerializedName("metric_serving_unit")
    val metricServingUnit: String?,
    @SerializedName("calories")
    val calories: Float?,
    @SerializedName("carbohydrate")
    val carbohydrate: Float?,
    @SerializedName("fiber")
    val fiber: Float?,
    @SerializedName("sugar")
    val sugar: Float?,
    @SerializedName("protein")
    val protein: Float?,
    @SerializedName("fat")
    val fat: Float?,
    @SerializedName("saturated_fat")
    val saturatedFat: Float?,
    @SerializedName("trans_fat")
    val transFat: Float?,
    @SerializedName("polyunsaturated_fat")
    val polyunsaturatedFat: Float?,
    @SerializedName("monounsaturated_fat")
    val monounsaturatedFat: Float?,
    @SerializedName("cholesterol")
    val cholesterol: Float?,
    @SerializedName("sodium")
    val sodium: Float?,
    @SerializedName("potassium")
    val potassium: Float?,
    @SerializedName("measurement_description")
    val measurementDescription: String?,
    @SerializedName("metric_serving_amount")
    val metricServingAmount: Float?
) : Serializable {

    /**
     * Named arguments keep this mapping correct if the primary parameters are reordered. A new
     * primary parameter without a default must also be added here, or this constructor will not
     * compile.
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
