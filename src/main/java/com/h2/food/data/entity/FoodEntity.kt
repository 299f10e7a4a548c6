/*
 * Converts a domain Food into a Gson-serialisable form that nests food groups, ingredients,
 * nutritions and metadata as entity types. The secondary constructor walks the Food once: it
 * recurses into ingredients and uses the FoodEntityKt extensions to convert nutritions and photos.
 * It also gathers the flags and the link into a MetadataEntity. Every primary field is nullable,
 * so JSON keys that are absent read back as null.
 */
package com.h2.food.data.entity

import com.h2.food.data.model.Food

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class FoodEntity(
    @SerializedName("food_groups")
    val foodGroupsEntity: FoodGroupsEntity?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("ingredients")
    val ingredients: List<FoodEntity>?,
    @SerializedName("food_name")
    val name: String?,
    @SerializedName("default_serving")
    val defaultServing: Float?,
    @SerializedName("default_unit")
    val defaultUnit: String?,
    @SerializedName("barcode")
    val barcode: String?,
    @SerializedName("brand_name")
    val brandName: String?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("nutritions")
    val nutritions: Map<String, NutritionEntity>?,
    @SerializedName("metadata")
    val metadataEntity: MetadataEntity?,
) : Serializable {

    /**
     * Each ingredient goes through this same constructor, so ingredient lists at any depth are
     * converted and each level follows the same id rule.
     */
    constructor(food: Food) : this(
        foodGroupsEntity = FoodGroupsEntity(food.foodGroups),
        source = food.source,
        ingredients = food.ingredients.map { FoodEntity(food = it) },
        name = food.name,
        defaultServing = food.defaultServing,
        defaultUnit = food.defaultUnit,
        brandName = food.brandName,
        barcode = food.barcode,
        // Non-positive ids are sent as absent
        id = if (food.id <= 0L) {
            // For example, ids 0 and -1 both yield null here, while 42 passes through unchanged.
            null
        } else {
            food.id
        },
        nutritions = food.nutritions.toNutritions(),
        metadataEntity = MetadataEntity(
            favorited = food.isFavorite,
            customized = food.isCustomized,
            pictureUrls = food.photos.toPictureUrls(),
            externalLink = food.externalLink,
            shared = food.isShared
        )
    )
}
