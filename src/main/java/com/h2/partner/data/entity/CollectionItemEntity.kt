/*
 * Holds one collection entry that Gson reads from snake_case JSON keys.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing JSON key leaves that field null.
 */
data class CollectionItemEntity(
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("is_external_browser")
    var isExternalBrowser: Boolean? = null,
    @SerializedName("link")
    var link: String? = null,
)
