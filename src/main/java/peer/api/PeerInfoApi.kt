/*
 * Sends an empty body to the peer/me URL and wraps the data field of the response, which may be
 * null, in a PeerInfo.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.peer.data.entity.PeerMeEntity
import com.h2.peer.data.model.PeerInfo

class PeerInfoApi : PeerMeApi<PeerInfo>() {

    /**
     * Method code 0, shared with CommentDetailApi and PeerCommentsApi.
     */
    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getRequestBody(): String {
        return ""
    }

    override fun parseResult(gson: Gson, result: String): PeerInfo {
        return gson.fromJson(result, MeResponse::class.java).toPeerInfo()
    }

    private inner class MeResponse {
        @SerializedName("data")
        private var data: PeerMeEntity? = null

        fun toPeerInfo(): PeerInfo {
            return PeerInfo(data)
        }
    }
}
