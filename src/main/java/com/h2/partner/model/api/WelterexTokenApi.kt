/*
 * Requests a Welterex collaboration access token with method code 0 and reads it from the nested
 * data.access_token field of the JSON response. Two private Gson envelope classes mirror that
 * nesting.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class WelterexTokenApi : H2Api<WelterexTokenApi, String>() {

    override fun parseResult(gson: Gson, result: String): String {
        val welterexTokenApiEntity = gson.fromJson(result, WelterexTokenApiEntity::class.java)
        // A missing data object or token gives an empty string rather than null, so callers must
        // check for emptiness.
        return welterexTokenApiEntity.data?.accessToken ?: ""
    }

    override fun getApiUrl(): String {
        return baseUrl + "/v1/collaboration/welterex/token"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    private class WelterexTokenApiEntity {

        @SerializedName("data")
        var data: WelterexTokenDataEntity? = null
            private set
    }

    private class WelterexTokenDataEntity {

        @SerializedName("access_token")
        var accessToken: String? = null
            private set
    }
}
