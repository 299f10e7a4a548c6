/*
 * Gson-mapped link action for a collection: the URL and whether to open it in an external browser.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName

data class CollectionActionEntity(
    @SerializedName("link_url")
    val linkUrl: String? = null,
    @SerializedName("is_external_browser")
    val isExternalBrowser: Boolean? = null
)
