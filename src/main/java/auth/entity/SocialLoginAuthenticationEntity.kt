/*
 * Request payload for a social login, built from SocialLoginAuthenticationInfo or created directly
 * with named arguments. It carries a JWT and its auth type, optional first and last names, locale
 * and timezone data, device identifiers, the country and a nonce id. Gson writes each private
 * property under the key named in its annotation. The class has no getters.
 */
package auth.entity

import app.auth3.SocialLoginAuthenticationInfo
import com.google.gson.annotations.SerializedName

data class SocialLoginAuthenticationEntity(
        @SerializedName("jwt_token")
        private val jwtToken: String? = null,
        @SerializedName("auth_type")
        private val authType: String? = null,
        @SerializedName("first_name")
        private val firstName: String? = null,
        @SerializedName("last_name")
        private val lastName: String? = null,
        @SerializedName("lang")
        private val lang: String? = null,
        @SerializedName("locale")
        private val locale: String? = null,
        @SerializedName("tzoffset")
        private val tzoffset: Long? = null,
        @SerializedName("device_token")
        private val deviceToken: String? = null,
        @SerializedName("device_id")
        private val deviceId: String? = null,
        @SerializedName("device_type")
        private val deviceType: String? = null,
        @SerializedName("country")
        private val country: String? = null,
        @SerializedName("nonce_id")
        private val nonceId: String? = null
) {
    /**
     * Maps all twelve fields one to one from the info object, so adding a field to either type
     * needs a matching line here.
     */
    constructor(data: SocialLoginAuthenticationInfo): this(
            jwtToken = data.jwtToken,
            authType = data.authType,
            firstName = data.firstName,
            lastName = data.lastName,
            lang = data.lang,
            locale = data.locale,
            tzoffset = data.tzoffset,
            deviceToken = data.deviceToken,
            deviceId = data.deviceId,
            deviceType = data.deviceType,
            country = data.country,
            nonceId = data.nonceId
    )
}
