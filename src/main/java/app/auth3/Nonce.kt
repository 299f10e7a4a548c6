/*
 * Nonce issued for a login provider, built from a server entity.
 */
package app.auth3

import auth.entity.NonceEntity

data class Nonce(
        val nonceId: String,
        val nonce: String,
        val provider: String,
        val expiresIn: Long
) {
    /**
     * Null entity fields become empty strings, and a missing expiresIn becomes 0.
     */
    constructor(entity: NonceEntity) : this(
            entity.nonceId ?: "",
            entity.nonce ?: "",
            entity.provider ?: "",
            entity.expiresIn ?: 0L
    )
}
