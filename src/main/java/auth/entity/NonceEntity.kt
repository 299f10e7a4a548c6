/*
 * Gson model of a nonce reply; every field is nullable and defaults to null.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class NonceEntity(
    @SerializedName("nonce_id")
    val nonceId: String? = null,
    @SerializedName("nonce")
    val nonce: String? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Long? = null,
)
