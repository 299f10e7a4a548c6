/*
 * Gson fills these fields from a promotion's JSON, matching each one by its serialized key.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName

data class PromotionEntity(
    @SerializedName("highlight") var highlight: Boolean? = false,
    @SerializedName("highlight_time") var highlightTime: String? = null,
    @SerializedName("link_url") var linkUrl: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("redirect") var redirectUrl: String? = null
)
