/*
 * Fetches a nonce for the named provider without a session and returns the reply's data as a
 * NonceEntity, or null when data is absent. The provider string goes straight into the URL path,
 * so provider "x" gives a path ending in /auth/nonce/x.
 */
package auth.api

import auth.entity.NonceEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

/**
 * Uses the no-argument H2Api constructor, so the server type comes from the base class rather than
 * the explicit H2_DEFAULT_SERVER that the sibling requests pass.
 */
class NonceRequest(private val provider: String) : H2Api<NonceRequest, NonceEntity?>() {
    protected override fun parseResult(gson: Gson, result: String): NonceEntity? {
        return gson.fromJson(result, NonceResponse::class.java).data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/auth/nonce/$provider"
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server code passes through unchanged; the rest use the default mapping
        return when (returnCode) {
            -198 -> -198
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    private class NonceResponse {
        @SerializedName("data")
        val data: NonceEntity? = null
    }
}
