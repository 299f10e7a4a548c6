/*
 * Converts a Food domain object into a Serializable, Gson-annotated entity. The secondary
 * constructor copies plain fields and delegates nested parts to FoodGroupsEntity, the top-level
 * toNutritions and toPictureUrls helpers, and MetadataEntity. Ingredients are converted
 * recursively into the same type.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.food.model.data.Food
import java.io.Serializable

/**
 * All fields are nullable, so a partial JSON payload still maps. Status defaults to null.
 */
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
    val nutritions: MutableMap<String, NutritionEntity>?,
    @SerializedName("metadata")
    val metadataEntity: MetadataEntity?,
    @SerializedName("status")
    val status: String? = null
) : Serializable {

    /**
     * An id of zero or below becomes null, so a Food with id 0 yields id = null. The status is
     * always null here. Nutritions is never null because toNutritions returns an empty map for
     * null input. Metadata is assembled from the Food's favorite, customized, shared and
     * external-link values plus its server-side photos.
     */
    constructor(food: Food) : this(
        foodGroupsEntity = FoodGroupsEntity(food.foodGroups),
        source = food.source,
        /**
         * Recursively takes the ingredients of each food item in ingredient list to create
         * a list of [FoodEntity] objects. The [FoodEntity] which is constructed may have its
         * own ingredient list.
         */
        ingredients = food.ingredients.map { FoodEntity(it) },

        name = food.name,
        defaultServing = food.defaultServing,
        defaultUnit = food.defaultUnit,
        barcode = food.barcode,
        brandName = food.brandName,
        id = if (food.id > 0L) food.id else null,
        nutritions = toNutritions(food.nutritions),
        metadataEntity = MetadataEntity(
            favorited = food.isFavorite,
            customized = food.isCustomized,
            pictureUrls = toPictureUrls(food.photos),
            externalLink = food.externalLink,
            shared = food.isShared
        ),
        status = null
    )
}
