/*
 * Groups premium content item entities under one category name, as mapped from JSON by Gson.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName

data class PremiumContentEntity(
    @SerializedName("category") var category: String? = null,
    @SerializedName("rows") var rows: ArrayList<PremiumContentItemEntity>? = null
)
