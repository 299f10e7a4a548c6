/*
 * Holds statement text, auth URL, code type and an optional one-time code, with empty-string
 * defaults.
 */
package com.h2.partner.model.data

import com.h2.partner.model.entity.StatementEntity

data class Statement(
    val content: String = "",
    val authUrl: String = "",
    val codeType: String = "",
    val oneTimeCode: OneTimeCode? = null,
) {
    /**
     * A null entity or field becomes an empty string; oneTimeCode is built from the entity's value
     * and code only when that value is non-null.
     */
    constructor(
        entity: StatementEntity?,
        code: String
    ) : this(
        content = entity?.content.orEmpty(),
        authUrl = entity?.authUrl.orEmpty(),
        codeType = entity?.codeType.orEmpty(),
        oneTimeCode = entity?.oneTimeCode?.let { OneTimeCode(it, code) }
    )
}
