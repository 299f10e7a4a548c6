/*
 * Gson-mapped server reply carrying status, error, message and return code around a generic data
 * payload, all nullable.
 */
package com.h2.core.network.base

import com.google.gson.annotations.SerializedName

data class ServerStatusEntity<T>(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("return_code")
    val returnCode: Int? = null,
    @SerializedName("data")
    val data: T? = null,
)
