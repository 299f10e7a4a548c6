/*
 * Sends a follow request for the peer named by identify and returns the raw response body
 * unparsed.
 */
package peer.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class FollowPeerApi(private val identify: String) : H2Api<FollowPeerApi, String>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/peer/$identify/follow"
    }

    override fun getHttpMethod(): Int {
        // Method code 2; no other request here uses it.
        return 2
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
