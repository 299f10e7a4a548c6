/*
 * Gson target for the content and auth_url JSON keys, both nullable.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName

data class StatementEntity(
    @SerializedName("content") var content: String? = null,
    @SerializedName("auth_url") var authUrl: String? = null
)
