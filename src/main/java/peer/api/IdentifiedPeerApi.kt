/*
 * Base for requests on one peer's comments; with identify "abc" the URL is baseUrl followed by
 * /peer/abc/comments.
 */
package peer.api

import com.h2.core.network.base.H2Api
import http.ContentType

abstract class IdentifiedPeerApi<T>(private val identify: String) : H2Api<IdentifiedPeerApi<T>, T>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return baseUrl + "/peer/" + identify + "/comments"
    }
}
