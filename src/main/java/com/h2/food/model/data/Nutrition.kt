/*
 * Holds one food's nutrient amounts, serving details, level labels and photo link as a
 * serializable value, built either from defaults or from a NutritionEntity. The entity constructor
 * replaces null numbers with 0 and null text with empty strings, and passes each level label
 * through NutritionLevels.normalizeLevel. Callers can test whether any nutrient is positive, test
 * whether either group of level labels should be shown, and scale the nutrients into a new copy.
 */
package com.h2.food.model.data

import com.h2.food.model.entity.NutritionEntity
import java.io.Serializable
import nutrition2.NutritionLevels

/**
 * Numeric and text fields are var with 0 or empty defaults; the six level labels are val and
 * default to "none", which both show checks treat as absent.
 */
data class Nutrition(
    var servingDescription: String = "", var numberOfUnits: Float = 0f, var metricServingUnit: String = "",
    var calories: Float = 0f, var carbohydrate: Float = 0f, var fiber: Float = 0f, var sugar: Float = 0f,
    var netCarbs: Float = 0f, var protein: Float = 0f, var fat: Float = 0f, var saturatedFat: Float = 0f,
    var transFat: Float = 0f, var polyunsaturatedFat: Float = 0f, var monounsaturatedFat: Float = 0f,
    var cholesterol: Float = 0f, var sodium: Float = 0f, var potassium: Float = 0f,
    var measurementDescription: String = "", var metricServingAmount: Float = 0f,
    var foodNotes: String = "", val sodiumLevel: String = "none",
    val fatLevel: String = "none", val giLevel: String = "none",
    val proteinLevel: String = "none", val fiberLevel: String = "none",
    val sugarLevel: String = "none", val photoUrl: String = ""): Serializable {
    constructor(entity: NutritionEntity) : this(
        entity.servingDescription ?: "", entity.numberOfUnits ?: 0f, entity.metricServingUnit ?: "",
        entity.calories ?: 0f, entity.carbohydrate ?: 0f, entity.fiber ?: 0f, entity.sugar ?: 0f,
        entity.netCarbs ?: 0f, entity.protein ?: 0f, entity.fat ?: 0f, entity.saturatedFat ?: 0f,
        entity.transFat ?: 0f, entity.polyunsaturatedFat ?: 0f, entity.monounsaturatedFat ?: 0f,
        entity.cholesterol ?: 0f, entity.sodium ?: 0f, entity.potassium ?: 0f,
        entity.measurementDescription ?: "", entity.metricServingAmount ?: 0f,
        entity.foodNotes ?: "", NutritionLevels.normalizeLevel(entity.sodiumLevel),
        NutritionLevels.normalizeLevel(entity.fatLevel), NutritionLevels.normalizeLevel(entity.giLevel),
        NutritionLevels.normalizeLevel(entity.proteinLevel), NutritionLevels.normalizeLevel(entity.fiberLevel),
        NutritionLevels.normalizeLevel(entity.sugarLevel), entity.photoUrl ?: "")

    fun isEmpty(): Boolean {
        // Zero and negative amounts both count as empty, so an instance whose only value is
        // calories = -1 is empty; serving fields and text are not checked.
        return calories <= 0 && carbohydrate <= 0 && fiber <= 0 && sugar <= 0 && netCarbs <= 0 && protein <= 0
            && fat <= 0 && saturatedFat <= 0 && transFat <= 0 && polyunsaturatedFat <= 0 && monounsaturatedFat <= 0
            && cholesterol <= 0 && sodium <= 0 && potassium <= 0
    }

    fun isShowJapanNutritionalLevel(): Boolean {
        // The comparison is exact and case-sensitive, so a label such as "None" counts as
        // something to show.
        return proteinLevel != "none" || fiberLevel != "none"
                || sugarLevel != "none"
    }

    fun isShowNutritionalLevel(): Boolean {
        // This covers the GI, sodium and fat labels, separate from the protein, fiber and sugar
        // group above.
        return giLevel != "none" || sodiumLevel != "none"
            || fatLevel != "none"
    }

    fun multiplyNutritionByServing(serving: Float): Nutrition {
        // The receiver is left unchanged, and serving text, unit counts, metricServingAmount,
        // labels and photo keep their values. For example, a serving of 1.5 turns calories 200
        // into 300, while 0 zeroes every nutrient so the result reports isEmpty.
        return copy(
            calories = calories * serving, carbohydrate = carbohydrate * serving,
            fiber = fiber * serving, sugar = sugar * serving, netCarbs = netCarbs * serving,
            protein = protein * serving, fat = fat * serving, saturatedFat = saturatedFat * serving,
            transFat = transFat * serving, polyunsaturatedFat = polyunsaturatedFat * serving,
            monounsaturatedFat = monounsaturatedFat * serving, cholesterol = cholesterol * serving,
            sodium = sodium * serving, potassium = potassium * serving)
    }
}
