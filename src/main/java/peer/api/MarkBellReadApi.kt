/*
 * Marks one bell as read and returns the raw response body unparsed; with bellId 7 the URL ends in
 * /peer/bells/7/mark_read.
 */
package peer.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class MarkBellReadApi(private val bellId: Long) : H2Api<MarkBellReadApi, String>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/peer/bells/$bellId/mark_read"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
