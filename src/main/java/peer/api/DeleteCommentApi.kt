/*
 * Sends method code 3 to the comment URL for the given id; the response body is ignored and an
 * empty string is returned.
 */
package peer.api

import com.google.gson.Gson

class DeleteCommentApi(commentId: Long) : CommentIdApi<String>(commentId) {

    override fun getHttpMethod(): Int {
        return 3
    }

    override fun parseResult(gson: Gson, result: String): String {
        return ""
    }
}
