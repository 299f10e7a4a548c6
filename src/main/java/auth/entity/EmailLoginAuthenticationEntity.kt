/*
 * Gson request body for email login, built field by field from an EmailLoginAuthenticationInfo,
 * with each property serialized under its snake_case JSON name.
 */
package auth.entity

import app.auth3.EmailLoginAuthenticationInfo
import com.google.gson.annotations.SerializedName

data class EmailLoginAuthenticationEntity(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("device_token")
    val deviceToken: String? = null,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("captcha_token")
    val captchaToken: String? = null
) {
    /**
     * Arguments are copied by position, so their order must match the primary constructor's
     * parameters.
     */
    constructor(data: EmailLoginAuthenticationInfo) : this(
        data.email,
        data.password,
        data.deviceToken,
        data.deviceId,
        data.deviceType,
        data.country,
        data.captchaToken
    )
}
