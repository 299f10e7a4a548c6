/*
 * Holds the fruit, vegetable, protein, dairy, grain and oil amounts of a food as Gson-mapped,
 * Serializable floats. It is built from a FoodGroups domain object.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.food.model.data.FoodGroups
import java.io.Serializable

data class FoodGroupsEntity(
    @SerializedName("fruit") val fruit: Float?,
    @SerializedName("vegetable") val vegetable: Float?,
    @SerializedName("protein") val protein: Float?,
    @SerializedName("dairy") val dairy: Float?,
    @SerializedName("grain") val grain: Float?,
    @SerializedName("oil") val oil: Float?
) : Serializable {
    /**
     * A null FoodGroups is accepted and leaves all six fields null. Otherwise each value is copied
     * across as is.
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
