/*
 * Gson-mapped pair of server addresses; an absent field stays null.
 */
package com.h2.core.network.base

import com.google.gson.annotations.SerializedName

data class EndPointEntity(
    @SerializedName("h2_server")
    val h2Server: String? = null,
    @SerializedName("h2_server_go")
    val h2ApiServer: String? = null,
)
