/*
 * Posts a Comment, serialised as a CommentEntity, to the comments URL of the peer named by
 * identify, and returns the new comment's id from the response.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.h2.peer.data.entity.CommentEntity
import com.h2.peer.data.model.Comment
import app.files3.GsonFactory

class CreateCommentApi(identify: String, private val comment: Comment)
    : IdentifiedPeerApi<Int>(identify) {

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // The body is built with its own Gson from GsonFactory, not the one parseResult receives.
        return GsonFactory().withSerializeNulls().buildGson().toJson(CommentEntity(comment))
    }

    override fun parseResult(gson: Gson, result: String): Int? {
        val data: JsonObject? = gson.fromJson(result, CommentResponse::class.java).data

        if (data != null) {
            val id = data.get("id")
            if (id != null) return id.asInt
        }

        // Reached when the response has no data object or data has no id member.
        return null
    }

    private inner class CommentResponse {
        @SerializedName("data")
        var data: JsonObject? = null
    }
}
