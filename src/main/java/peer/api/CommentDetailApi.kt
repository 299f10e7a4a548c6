/*
 * Requests one peer comment by id through the CommentIdApi URL and turns the data field of the
 * JSON response into a PeerComments.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.peer.data.entity.PeerCommentsEntity
import com.h2.peer.data.model.PeerComments

class CommentDetailApi(commentId: Long) : CommentIdApi<PeerComments>(commentId) {

    override fun parseResult(gson: Gson, result: String): PeerComments {
        return gson.fromJson(result, CommentDetailResponse::class.java).toPeerComments()
    }

    /**
     * Method code 0, the same code PeerCommentsApi and PeerInfoApi return.
     */
    override fun getHttpMethod(): Int {
        return 0
    }

    private inner class CommentDetailResponse {
        @SerializedName("data")
        private var data: PeerCommentsEntity? = null

        fun toPeerComments(): PeerComments {
            return PeerComments(data)
        }
    }
}
