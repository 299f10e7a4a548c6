/*
 * Gson payload pairing a nullable "source" string with a nullable "id" integer.
 */
package com.h2.api.common.data.entity

import com.google.gson.annotations.SerializedName

data class ValueFoodPhotoEntity(
    @SerializedName("source") var source: String? = null,
    @SerializedName("id") var id: Int? = null,
)
