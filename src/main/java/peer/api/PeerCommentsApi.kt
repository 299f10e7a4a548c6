/*
 * Requests the comments of the peer named by identify and wraps the data field of the response in
 * a PeerComments, which receives null when data is absent.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.peer.data.entity.PeerCommentsEntity
import com.h2.peer.data.model.PeerComments

class PeerCommentsApi(identify: String) : IdentifiedPeerApi<PeerComments>(identify) {

    override fun parseResult(gson: Gson, result: String): PeerComments {
        return gson.fromJson(result, CommentsResponse::class.java).toPeerComments()
    }

    /**
     * Method code 0, as in CommentDetailApi.
     */
    override fun getHttpMethod(): Int {
        return 0
    }

    private inner class CommentsResponse {
        @SerializedName("data")
        private var data: PeerCommentsEntity? = null

        fun toPeerComments(): PeerComments {
            return PeerComments(data)
        }
    }
}
