/*
 * Gson-mapped update payload pairing a service key with a nested, possibly null, endpoint set.
 */
package com.h2.core.network.base

import com.google.gson.annotations.SerializedName

data class EndpointUpdateEntity(
    @SerializedName("service_key")
    val serviceKey: String? = null,
    @SerializedName("endpoint")
    val endpoint: EndPointEntity? = null,
)
