/*
 * Sends an email login that needs no existing session and turns the reply into an
 * EmailLoginDataEntity. getRequestBody supplies the body, and parseResult reads the reply into the
 * private LoginResponse holder and returns only its data field. Server codes -165 and -162 are
 * kept as they are, and all other codes go to the base mapping.
 */
package auth.api

import auth.entity.EmailLoginAuthenticationEntity
import auth.entity.EmailLoginDataEntity
import app.auth3.EmailLoginAuthenticationInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import http.ContentType
import http.ServerType

class LoginRequest(private val authenticationInfo: EmailLoginAuthenticationInfo) : H2Api<LoginRequest, EmailLoginDataEntity?>(ServerType.H2_DEFAULT_SERVER) {
    protected override fun parseResult(gson: Gson, result: String): EmailLoginDataEntity? {
        // Returns null when the reply has no data key, because LoginResponse.data then keeps its
        // null default.
        return gson.fromJson(result, LoginResponse::class.java).data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v6/login"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // The EmailLoginAuthenticationEntity wrapper is serialised, not authenticationInfo itself, using
        // the Gson built by GsonFactory.
        return GsonFactory().buildGson().toJson(EmailLoginAuthenticationEntity(authenticationInfo))
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server codes pass through unchanged; the rest use the default mapping
        return when (returnCode) {
            -165 -> -165
            -162 -> -162
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    /**
     * Gson fills data by reflection from the JSON "data" key, even though it is declared as a val.
     */
    private class LoginResponse {
        @SerializedName("data")
        val data: EmailLoginDataEntity? = null
    }
}
