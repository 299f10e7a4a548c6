/*
 * Request payload for an SMS code login, either built from an SmsLoginAuthenticationInfo or
 * created directly with named arguments. Gson serializes each private property under its annotated
 * snake_case key. The class has no getters, so its values are only reachable through serialization
 * and the data class members.
 */
package auth.entity

import app.auth3.SmsLoginAuthenticationInfo
import com.google.gson.annotations.SerializedName

data class SmsLoginAuthenticationEntity constructor(
    @SerializedName("phone_number")
    private val phoneNumber: String? = null,
    @SerializedName("code")
    private val code: String? = null,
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
    private val country: String? = null
) {
    /**
     * Copies each of the nine fields one to one, so a field added to either type must also be
     * wired in here.
     */
    constructor(data: SmsLoginAuthenticationInfo): this(
        phoneNumber = data.phoneNumber,
        code = data.code,
        lang = data.lang,
        locale = data.locale,
        tzoffset = data.tzoffset,
        deviceToken = data.deviceToken,
        deviceId = data.deviceId,
        deviceType = data.deviceType,
        country = data.country
    )
}
