/*
 * Base for requests on one comment; with commentId 42 the URL is baseUrl followed by
 * /peer/comments/42.
 */
package peer.api

import com.h2.core.network.base.H2Api
import http.ContentType

abstract class CommentIdApi<T>(private val commentId: Long) : H2Api<CommentIdApi<T>, T>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return baseUrl + "/peer/comments/" + commentId
    }
}
