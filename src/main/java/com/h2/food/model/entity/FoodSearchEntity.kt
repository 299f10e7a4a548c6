/*
 * Holds one food search result read from JSON: a list of foods, a list of recipes and paging data.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName

data class FoodSearchEntity(
    @SerializedName("foods")
    val foodEntities: List<FoodEntity>? = null,
    @SerializedName("recipes")
    val recipeEntities: List<FoodEntity>? = null,
    @SerializedName("pages")
    val pagesEntity: PagesEntity? = null
)
