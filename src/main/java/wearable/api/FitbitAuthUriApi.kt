/*
 * Fetches the Fitbit authorization URI from the server and extracts it from the JSON response with
 * Gson.
 */
package wearable.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class FitbitAuthUriApi : H2Api<FitbitAuthUriApi, String?>() {

    override fun getApiUrl(): String {
        return "$baseUrl/wearable/fitbit/auth_uri"
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    /**
     * Returns null when the response has no data object or data has no auth_uri. The private
     * classes mirror that nesting through SerializedName.
     */
    override fun parseResult(gson: Gson, result: String): String? {
        val response = gson.fromJson(result, FitbitAuthResponse::class.java)
        return response.data?.authUri
    }

    private inner class FitbitAuthResponse {
        @SerializedName("data")
        val data: AuthUriData? = null
    }

    private inner class AuthUriData {
        @SerializedName("auth_uri")
        val authUri: String? = null
    }
}
