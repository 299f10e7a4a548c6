/*
 * Fetches the authorisation URL for linking one CGM vendor's wearable. It puts the vendor's
 * apiPath in the path and takes oauth_url out of the data envelope of the JSON reply.
 */
package app.healthsync

import app.health.data.CgmVendor
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class WearableOauthUrlRequest(private val wearableType: CgmVendor) : H2Api<WearableOauthUrlRequest, String>() {

    override fun getHttpMethod(): Int {
        // GET
        return 0
    }

    override fun getApiUrl(): String {
        return "$baseUrl/wearables/${wearableType.apiPath}/oauth_url"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun parseResult(gson: Gson, result: String): String {
        val response = gson.fromJson(result, OauthUrlEnvelope::class.java)
        // A missing envelope or a missing URL becomes an empty string, so callers must test for
        // emptiness rather than null.
        return response.data?.oauthUrl.orEmpty()
    }

    private inner class OauthUrlEnvelope {
        @SerializedName("data")
        var data: OauthUrlData? = null
    }

    private inner class OauthUrlData {
        @SerializedName("oauth_url")
        var oauthUrl: String? = null
    }
}
