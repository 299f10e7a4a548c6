/*
 * Holds one serving's nutrition facts as a serializable value that Gson can read from or write to
 * JSON, and that can also be built from a Nutrition object. Gson maps each property to the
 * snake_case key named in its SerializedName annotation, and the secondary constructor copies
 * every value across one for one, so both sources produce the same shape.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.food.model.data.Nutrition
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so an instance can carry any subset of values,
 * and a key missing from the JSON leaves its property null rather than zero. The annotation fixes
 * the JSON key, so renaming a Kotlin property keeps the wire format, but editing an annotation
 * string changes it. Because the class implements Serializable, any property type added here must
 * be serializable too.
 */
data class NutritionEntity(
    @SerializedName("serving_description")
    val servingDescription: String? = null,
    @SerializedName("number_of_units")
    val numberOfUnits: Float? = null,
    @SerializedName("metric_serving_unit")
    val metricServingUnit: String? = null,
    @SerializedName("calories")
    val calories: Float? = null,
    @SerializedName("carbohydrate")
    val carbohydrate: Float? = null,
    @SerializedName("fiber")
    val fiber: Float? = null,
    @SerializedName("sugar")
    val sugar: Float? = null,
    @SerializedName("net_carbs")
    val netCarbs: Float? = null,
    @SerializedName("protein")
    val protein: Float? = null,
    @SerializedName("fat")
    val fat: Float? = null,
    @SerializedName("saturated_fat")
    val saturatedFat: Float? = null,
    @SerializedName("trans_fat")
    val transFat: Float? = null,
    @SerializedName("polyunsaturated_fat")
    val polyunsaturatedFat: Float? = null,
    @SerializedName("monounsaturated_fat")
    val monounsaturatedFat: Float? = null,
    @SerializedName("cholesterol")
    val cholesterol: Float? = null,
    @SerializedName("sodium")
    val sodium: Float? = null,
    @SerializedName("potassium")
    val potassium: Float? = null,
    @SerializedName("measurement_description")
    val measurementDescription: String? = null,
    @SerializedName("metric_serving_amount")
    val metricServingAmount: Float? = null,
    @SerializedName("food_notes")
    val foodNotes: String? = null,
    @SerializedName("sodium_level")
    val sodiumLevel: String? = null,
    @SerializedName("fat_level")
    val fatLevel: String? = null,
    @SerializedName("gi_level")
    val giLevel: String? = null,
    @SerializedName("protein_level")
    val proteinLevel: String? = null,
    @SerializedName("fiber_level")
    val fiberLevel: String? = null,
    @SerializedName("sugar_level")
    val sugarLevel: String? = null,
    @SerializedName("photo_url")
    val photoUrl: String? = null
) : Serializable {

    // Copies all 27 values from Nutrition by named argument with no conversion, so nulls pass
    // straight through and each source property must be assignable to its counterpart here. A
    // property added to the primary constructor stays null on this path until it is also added to
    // this list.
    constructor(nutrition: Nutrition) : this(
        servingDescription = nutrition.servingDescription,
        numberOfUnits = nutrition.numberOfUnits,
        metricServingUnit = nutrition.metricServingUnit,
        calories = nutrition.calories,
        carbohydrate = nutrition.carbohydrate,
        fiber = nutrition.fiber,
        sugar = nutrition.sugar,
        netCarbs = nutrition.netCarbs,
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
        metricServingAmount = nutrition.metricServingAmount,
        foodNotes = nutrition.foodNotes,
        sodiumLevel = nutrition.sodiumLevel,
        fatLevel = nutrition.fatLevel,
        giLevel = nutrition.giLevel,
        proteinLevel = nutrition.proteinLevel,
        fiberLevel = nutrition.fiberLevel,
        sugarLevel = nutrition.sugarLevel,
        photoUrl = nutrition.photoUrl
    )

}
