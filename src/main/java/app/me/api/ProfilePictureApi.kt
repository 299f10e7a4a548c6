/*
 * Request to the profile picture endpoint that sends JSON with HTTP method code 3 and hands back
 * the response body as a raw string, without parsing.
 */
package app.me.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class ProfilePictureApi : H2Api<ProfilePictureApi, String>() {
    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    override fun getApiUrl(): String = "$baseUrl/profile/picture"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 3
}
