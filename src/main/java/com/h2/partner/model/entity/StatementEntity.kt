/*
 * Gson-deserialized statement payload whose snake_case JSON keys map onto camelCase properties;
 * every field is nullable and defaults to null.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName

data class StatementEntity(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("auth_url")
    val authUrl: String? = null,
    @SerializedName("code_type")
    val codeType: String? = null,
    @SerializedName("one_time_code")
    val oneTimeCode: OneTimeCodeEntity? = null
)
