/*
 * Gson request body for email signup, combining the fields of an EmailSignupAuthenticationInfo
 * with a verification code supplied separately, and serializing each property under its snake_case
 * JSON name.
 */
package auth.entity

import app.auth3.EmailSignupAuthenticationInfo
import com.google.gson.annotations.SerializedName

data class EmailSignupAuthenticationEntity(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("tzoffset")
    val tzoffset: Long? = null,
    @SerializedName("device_token")
    val deviceToken: String? = null,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("verification_code")
    val verificationCode: String? = null
) {
    /**
     * Arguments are passed by position, so they must follow the primary constructor's order;
     * verificationCode comes last and is the only non-null parameter.
     */
    constructor(data: EmailSignupAuthenticationInfo, verificationCode: String) : this(
        data.email,
        data.password,
        data.firstName,
        data.lastName,
        data.lang,
        data.locale,
        data.tzoffset,
        data.deviceToken,
        data.deviceId,
        data.deviceType,
        data.country,
        verificationCode
    )
}
