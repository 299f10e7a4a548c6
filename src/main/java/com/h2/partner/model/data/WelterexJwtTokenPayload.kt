/*
 * Copies a JWT payload entity into non-null fields: absent aud and sub become empty strings,
 * absent iat becomes 0 and absent exp becomes 1000.
 */
package com.h2.partner.model.data

import com.h2.partner.model.entity.WelterexJwtTokenPayloadEntity

data class WelterexJwtTokenPayload(
    val aud: String,
    val sub: String,
    val iat: Long,
    val exp: Long,
) {
    constructor(entity: WelterexJwtTokenPayloadEntity) : this(
        aud = entity.aud ?: "",
        sub = entity.sub ?: "",
        iat = entity.iat ?: 0L,
        exp = entity.exp ?: 1000L,
    )
}
