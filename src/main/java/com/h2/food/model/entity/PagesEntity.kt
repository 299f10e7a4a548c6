/*
 * Holds the total and page values that Gson reads from JSON for paging.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName

data class PagesEntity(
    @SerializedName("total")
    var total: Int,
    @SerializedName("page")
    var page: Int,
)
