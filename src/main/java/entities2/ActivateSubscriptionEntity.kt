/*
 * Gson model of the result of activating a subscription, with its id, status, and activation and
 * expiry times.
 */
package entities2

import com.google.gson.annotations.SerializedName

data class ActivateSubscriptionEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("activated_at") val activatedAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null
)
