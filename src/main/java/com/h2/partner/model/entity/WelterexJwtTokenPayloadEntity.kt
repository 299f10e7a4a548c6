/*
 * Gson-mapped JWT payload claims; iat and exp are nullable Longs, and absent keys leave fields
 * null.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName

data class WelterexJwtTokenPayloadEntity(
    @SerializedName("aud") val aud: String? = null,
    @SerializedName("sub") val sub: String? = null,
    @SerializedName("iat") val iat: Long? = null,
    @SerializedName("exp") val exp: Long? = null,
)
