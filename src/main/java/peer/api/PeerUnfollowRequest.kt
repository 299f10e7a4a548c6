/*
 * Asks the server to unfollow the peer named by identify, using HTTP method code 2 with a JSON
 * content type, and returns the reply text unparsed.
 */
package peer.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

/**
 * API Request: Unfollow the peer
 *
 * /peer/{identify}/unfollow
 *
 * **/
class PeerUnfollowRequest(
  private val identify: String
) : H2Api<PeerUnfollowRequest, String>() {

  override fun getHttpMethod(): Int = 2
  override fun getApiUrl(): String = "${getBaseUrl()}/peer/$identify/unfollow"
  override fun getContentType(): ContentType = ContentType.JSON

  override fun parseResult(gson: Gson, result: String): String = result
}
