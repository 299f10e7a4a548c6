/*
 * Logs in with an SMS code without a session. SmsLoginAuthenticationInfo is wrapped in
 * SmsLoginAuthenticationEntity and serialised with the GsonFactory Gson, and the reply's data
 * field comes back as an SmsAuthorizationEntity. Codes -162, -124 and -114 pass through unchanged.
 */
package auth.api

import app.auth3.SmsLoginAuthenticationInfo
import auth.entity.SmsAuthorizationEntity
import auth.entity.SmsLoginAuthenticationEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import http.ContentType
import http.ServerType

class SmsLoginRequest(private val authenticationInfo: SmsLoginAuthenticationInfo) : H2Api<SmsLoginRequest, SmsAuthorizationEntity?>(ServerType.H2_DEFAULT_SERVER) {
    protected override fun parseResult(gson: Gson, result: String): SmsAuthorizationEntity? {
        // Returns null when the reply carries no data object.
        return gson.fromJson(result, SmsLoginResponse::class.java).data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v4/sms/login"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // A new GsonFactory and Gson are built on every call to getRequestBody.
        return GsonFactory().buildGson().toJson(SmsLoginAuthenticationEntity(authenticationInfo))
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server codes pass through unchanged; the rest use the default mapping
        return when (returnCode) {
            -162 -> -162
            -124 -> -124
            -114 -> -114
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    private class SmsLoginResponse {
        @SerializedName("data")
        val data: SmsAuthorizationEntity? = null
    }
}
