/*
 * Describes a logout call to the /logout path with a JSON content type, returning the reply text
 * unparsed. It keeps the base class defaults for body, login requirement and error mapping.
 */
package auth.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType

class LogoutRequest : H2Api<LogoutRequest, String>(ServerType.H2_DEFAULT_SERVER) {
    protected override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/logout"
    }

    override fun getHttpMethod(): Int {
        return 1
    }
}
