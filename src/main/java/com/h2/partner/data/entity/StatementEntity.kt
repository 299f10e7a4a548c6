package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields stay null when absent; Statement maps null to an empty string.
 */
data class StatementEntity(
    @c_2("content") var content: String? = null,
    @c_2("auth_url") var authUrl: String? = null
)
