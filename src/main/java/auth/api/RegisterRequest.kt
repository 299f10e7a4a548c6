/*
 * Registers a new email account. The signup info and the code are serialised together, the reply
 * is read into RegisterResponse, and only its data is returned. Six server codes pass through
 * unchanged, and every other code uses the base mapping.
 */
package auth.api

import app.auth3.EmailSignupAuthenticationInfo
import auth.entity.EmailSignUpDataEntity
import auth.entity.EmailSignupAuthenticationEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import http.ContentType
import http.ServerType

/**
 * Creates an email account without a prior session; code and authenticationInfo go together in one
 * EmailSignupAuthenticationEntity body.
 */
class RegisterRequest(private val authenticationInfo: EmailSignupAuthenticationInfo, private val code: String) : H2Api<RegisterRequest, EmailSignUpDataEntity?>(ServerType.H2_DEFAULT_SERVER) {
    /**
     * Yields null when the reply lacks a data key, so callers must check for null before reading
     * the signup result.
     */
    protected override fun parseResult(gson: Gson, result: String): EmailSignUpDataEntity? {
        return gson.fromJson(result, RegisterResponse::class.java).data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v5/register"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // The body is written with the Gson from GsonFactory, not the gson handed to parseResult,
        // so the request JSON follows that factory's settings.
        val request = EmailSignupAuthenticationEntity(authenticationInfo, code)
        return GsonFactory().buildGson().toJson(request)
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    /**
     * For example, -200 is returned as -200, whereas an unlisted code such as -199 is mapped by
     * the base class.
     */
    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server codes pass through unchanged; the rest use the default mapping
        return when (returnCode) {
            -201 -> -201
            -200 -> -200
            -162 -> -162
            -102 -> -102
            -100 -> -100
            -98 -> -98
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    private class RegisterResponse {
        @SerializedName("data")
        val data: EmailSignUpDataEntity? = null
    }
}
