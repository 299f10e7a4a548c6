/*
 * Requests the followed peers and converts each entity in the data array of the response into a
 * PeerRecommendInfo.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.peer.data.entity.PeerRecommendInfoEntity
import com.h2.peer.data.model.PeerRecommendInfo
import http.ContentType

class PeerFollowingsApi : H2Api<PeerFollowingsApi, ArrayList<PeerRecommendInfo>>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/peer/followings"
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    /**
     * Gson fills FollowingsResponse from the JSON, and its converter produces the list returned
     * here.
     */
    override fun parseResult(gson: Gson, result: String): ArrayList<PeerRecommendInfo> {
        return gson.fromJson(result, FollowingsResponse::class.java).toPeerRecommendInfos()
    }

    private inner class FollowingsResponse {
        @SerializedName("data")
        private var data: ArrayList<PeerRecommendInfoEntity>? = null

        /**
         * Builds a fresh list in response order; a missing or null data array yields an empty
         * list, never null.
         */
        fun toPeerRecommendInfos(): ArrayList<PeerRecommendInfo> {
            val items: ArrayList<PeerRecommendInfo> = arrayListOf()
            data?.forEach {
                items.add(PeerRecommendInfo(it))
            }
            return items
        }
    }
}
