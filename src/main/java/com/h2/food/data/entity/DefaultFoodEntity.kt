/*
 * Describes a default food item whose fields Gson maps from JSON keys, with an id of -1 and empty
 * strings as default values.
 */
package com.h2.food.data.entity

import com.google.gson.annotations.SerializedName

data class DefaultFoodEntity(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("icon_name")
    val iconName: String = "",
    @SerializedName("serving_tip")
    val servingTip: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("group")
    val group: String = "",
)
