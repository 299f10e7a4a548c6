/*
 * Fetches another peer's profile from a path built from the base URL and identify, then maps the
 * JSON reply to a PeerInfo. parseResult has Gson fill the private ProfileResponse, whose "data"
 * field holds the entity that toPeerInfo wraps.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.peer.data.entity.PeerProfileEntity
import com.h2.peer.data.model.PeerInfo
import http.ContentType

/**
 * API Request: Get other peer's profile.
 *
 * /peer/{identify}/profile
 */
class PeerProfileRequest(private val identify: String) : H2Api<PeerProfileRequest, PeerInfo>() {

    @Suppress("UNUSED")
    private class ProfileResponse {
        /**
         * A reply without a "data" key leaves this null, and PeerInfo then receives null.
         */
        @SerializedName("data")
        private var profileEntity: PeerProfileEntity? = null

        fun toPeerInfo(): PeerInfo = PeerInfo(profileEntity)
    }

    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String = "${getBaseUrl()}/peer/$identify/profile"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getRequestBody(): String = ""

    override fun parseResult(gson: Gson, result: String): PeerInfo {
        val response = gson.fromJson(result, ProfileResponse::class.java)
        return response.toPeerInfo()
    }
}
