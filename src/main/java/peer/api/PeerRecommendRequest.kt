/*
 * Fetches the list of recommended peers from a fixed path under the base URL and maps the JSON
 * reply to a PeerRecommend. Gson fills the private RecommendResponse from the reply text, and
 * toPeerRecommend wraps whatever entity its "data" field held.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.peer.data.entity.PeerRecommendEntity
import com.h2.peer.data.model.PeerRecommend
import http.ContentType

/**
 * API Request: Get list of recommended peers.
 *
 * /peer/recommends
 */
class PeerRecommendRequest : H2Api<PeerRecommendRequest, PeerRecommend>() {

    @Suppress("UNUSED")
    private class RecommendResponse {
        /**
         * Stays null when the reply has no "data" key, and PeerRecommend then gets null.
         */
        @SerializedName("data")
        private var recommendEntity: PeerRecommendEntity? = null

        fun toPeerRecommend(): PeerRecommend = PeerRecommend(recommendEntity)
    }

    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String = "${getBaseUrl()}/peer/recommends"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): PeerRecommend {
        val response = gson.fromJson(result, RecommendResponse::class.java)
        return response.toPeerRecommend()
    }
}
