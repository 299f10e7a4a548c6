/*
 * Holds one serving's descriptive fields plus thirteen nutrient amounts as mutable values, built
 * from defaults or from a NutritionEntity, with isEmpty judging only the nutrient amounts.
 */
package com.h2.food.data.model

import com.h2.food.data.entity.NutritionEntity
import java.io.Serializable

data class Nutrition(
    var servingDescription: String = "",
    var numberOfUnits: Float = 0.0f,
    var metricServingUnit: String = "",

    var calories: Float = 0.0f,
    var carbohydrate: Float = 0.0f,
    var fiber: Float = 0.0f,
    var sugar: Float = 0.0f,
    var protein: Float = 0.0f,
    var fat: Float = 0.0f,
    var saturatedFat: Float = 0.0f,
    var transFat: Float = 0.0f,
    var polyunsaturatedFat: Float = 0.0f,
    var monounsaturatedFat: Float = 0.0f,
    var cholesterol: Float = 0.0f,
    var sodium: Float = 0.0f,
    var potassium: Float = 0.0f,
    var measurementDescription: String = "",
    var metricServingAmount: Float = 0f
) : Serializable {

    /**
     * Each null entity field takes the same default as the primary constructor, so a fully null
     * entity equals Nutrition() and isEmpty returns true.
     */
    constructor(entity: NutritionEntity): this(
        servingDescription = entity.servingDescription ?: "",
        numberOfUnits = entity.numberOfUnits ?: 0f,
        metricServingUnit = entity.metricServingUnit ?: "",

        calories = entity.calories ?: 0f,
        carbohydrate = entity.carbohydrate ?: 0f,
        fiber = entity.fiber ?: 0f,
        sugar = entity.sugar ?: 0f,
        protein = entity.protein ?: 0f,
        fat = entity.fat ?: 0f,
        saturatedFat = entity.saturatedFat ?: 0f,
        transFat = entity.transFat ?: 0f,
        polyunsaturatedFat = entity.polyunsaturatedFat ?: 0f,
        monounsaturatedFat = entity.monounsaturatedFat ?: 0f,
        cholesterol = entity.cholesterol ?: 0f,
        sodium = entity.sodium ?: 0f,
        potassium = entity.potassium ?: 0f,
        measurementDescription = entity.measurementDescription ?: "",
        metricServingAmount = entity.metricServingAmount ?: 0f,
    )

    /**
     * Only the thirteen nutrient amounts are checked; servingDescription, numberOfUnits,
     * metricServingUnit, measurementDescription and metricServingAmount are ignored, so
     * metricServingAmount = 100 with every nutrient at 0 still counts as empty. Negative amounts
     * also count as empty.
     */
    fun isEmpty(): Boolean {
        return (calories <= 0.0f) && (carbohydrate <= 0.0f) && (fiber <= 0.0f) && (sugar <= 0.0f)
                && (protein <= 0.0f) && (fat <= 0.0f) && (saturatedFat <= 0.0f) && (transFat <= 0.0f)
                && (polyunsaturatedFat <= 0.0f) && (monounsaturatedFat <= 0.0f) && (cholesterol <= 0.0f)
                && (sodium <= 0.0f) && (potassium <= 0.0f)
    }
}
