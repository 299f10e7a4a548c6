/*
 * Requests onboarding info for one code without login and unwraps the data field of the JSON
 * response into an OnboardInfo.
 */
package io

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import ko.OnboardInfo
import http.ContentType

class OnboardInfoApi(
    private val code: String,
) : H2Api<OnboardInfoApi, OnboardInfo>() {

    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String = "$baseUrl/v1/garvalio/onboard-info/$code"

    override fun isRequiredLogin(): Boolean = false

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): OnboardInfo? {
        // Yields null when parsing gives null or when the data field is absent.
        return gson.fromJson(result, ApiResponseEntity::class.java)?.data
    }

    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Server code -202 passes through unchanged, and every other code goes to the base
        // mapping.
        return when (returnCode) {
            -202 -> -202
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    private data class ApiResponseEntity(
        @SerializedName("data") val data: OnboardInfo? = null,
    )

}
