/*
 * Sends method code 3 with an empty body to the peer/me URL, ignores the response and returns an
 * empty string.
 */
package peer.api

import com.google.gson.Gson

class DeletePeerMeApi : PeerMeApi<String>() {

    override fun getHttpMethod(): Int {
        return 3
    }

    override fun getRequestBody(): String {
        return ""
    }

    override fun parseResult(gson: Gson, result: String): String {
        return ""
    }
}
