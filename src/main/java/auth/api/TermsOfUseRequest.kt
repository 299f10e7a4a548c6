/*
 * Fetches the terms-of-use check result using an access token passed in directly, not the base
 * class login handling, and returns the reply's data as a CheckTouResultEntity.
 */
package auth.api

import auth.entity.CheckTouResultEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class TermsOfUseRequest(private val accessToken: String) : H2Api<TermsOfUseRequest, CheckTouResultEntity?>() {
    protected override fun parseResult(gson: Gson, result: String): CheckTouResultEntity? {
        // The ?. after fromJson means an empty reply, which Gson parses to null, gives null
        // instead of throwing.
        return gson.fromJson(result, TermsOfUseResponse::class.java)?.data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v6/tou"
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getHeaders(headerMap: MutableMap<String, String>) {
        // Calling super first lets the X-Access-Token put below replace any header of that name
        // the base class set.
        super.getHeaders(headerMap)
        headerMap.put("X-Access-Token", accessToken)
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    private inner class TermsOfUseResponse {
        @SerializedName("data")
        val data: CheckTouResultEntity? = null
    }
}
