/*
 * Carries the six food group amounts of a food as nullable floats for Gson, copied one to one from
 * a domain FoodGroups.
 */
package com.h2.food.data.entity

import com.h2.food.data.model.FoodGroups

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class FoodGroupsEntity(
    @SerializedName("fruit")
    val fruit: Float?,
    @SerializedName("vegetable")
    val vegetable: Float?,
    @SerializedName("protein")
    val protein: Float?,
    @SerializedName("dairy")
    val dairy: Float?,
    @SerializedName("grain")
    val grain: Float?,
    @SerializedName("oil")
    val oil: Float?
) : Serializable {

    /**
     * A null FoodGroups yields an entity with all six amounts null instead of failing.
     */
    constructor(foodGroups: FoodGroups?) : this(
        fruit = foodGroups?.fruit,
        vegetable = foodGroups?.vegetable,
        protein = foodGroups?.protein,
        dairy = foodGroups?.dairy,
        grain = foodGroups?.grain,
        oil = foodGroups?.oil
    )
}
