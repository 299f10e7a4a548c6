/*
 * Base for requests on the peer/me URL with a JSON content type; subclasses supply the method, the
 * body and the parsing.
 */
package peer.api

import com.h2.core.network.base.H2Api
import http.ContentType

abstract class PeerMeApi<T> : H2Api<PeerMeApi<T>, T>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/peer/me"
    }
}
