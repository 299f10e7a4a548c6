/*
 * Logs in through a social provider without a session. SocialLoginAuthenticationInfo is wrapped in
 * SocialLoginAuthenticationEntity, serialised with the GsonFactory Gson and posted, and the
 * reply's data comes back as a SocialAuthorizationEntity or null. Codes -199 and -162 keep their
 * values, and all others take the base mapping.
 */
package auth.api

import app.auth3.SocialLoginAuthenticationInfo
import auth.entity.SocialAuthorizationEntity
import auth.entity.SocialLoginAuthenticationEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import http.ContentType
import http.ServerType

class SocialLoginRequest(private val authenticationInfo: SocialLoginAuthenticationInfo) : H2Api<SocialLoginRequest, SocialAuthorizationEntity?>(ServerType.H2_DEFAULT_SERVER) {
    protected override fun parseResult(gson: Gson, result: String): SocialAuthorizationEntity? {
        return gson.fromJson(result, SocialLoginResponse::class.java).data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v3/social_login"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // The wrapper entity is what gets serialised, so the JSON field names come from
        // SocialLoginAuthenticationEntity's fields rather than from the info class.
        return GsonFactory().buildGson().toJson(SocialLoginAuthenticationEntity(authenticationInfo))
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    /**
     * With -199 the result is -199; with -100, which is not listed here, the base class decides.
     */
    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server codes pass through unchanged; the rest use the default mapping
        return when (returnCode) {
            -199 -> -199
            -162 -> -162
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    private class SocialLoginResponse {
        @SerializedName("data")
        val data: SocialAuthorizationEntity? = null
    }
}
