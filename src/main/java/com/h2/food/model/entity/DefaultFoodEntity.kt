/*
 * Gson-mapped record of a default food item, with an id of -1 and empty strings whenever a
 * constructor argument is omitted.
 */
package com.h2.food.model.entity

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
    val group: String = ""
)
