/*
 * Describes one food search region read from JSON: its iso2 code, its display order and a version
 * string.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName

data class FoodSearchRegionEntity(
    @SerializedName("iso2")
    val iso2: String? = null,
    @SerializedName("displayOrder")
    val displayOrder: Int? = null,
    @SerializedName("version")
    val version: String? = null
)
