package app.dashboard.api

import app.datetime.formatDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.cgm.entity.TrendDataEntity
import http.ContentType
import java.util.Date
import org.json.JSONObject

/**
 * H2Api request for fetching trend (range) glucose data for a specific friend.
 * POST /wearables/cgm/v1/friend/trend_data
 * Body: { "date_from": ..., "date_to": ..., "friend_id": ... }
 *
 * Returns the [TrendDataEntity] from the response's `data` field, or null.
 */
class FriendTrendDataRequest(
    private val friendId: Long,
    private val startDate: Date,
    private val endDate: Date
) : H2Api<FriendTrendDataRequest, TrendDataEntity?>() {

    /** Wrapper for `{ "data": {...} }` JSON structure. */
    private inner class FriendTrendDataResponse {
        @SerializedName("data")
        var data: TrendDataEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): TrendDataEntity? {
        // Both an empty body and an absent data field yield null.
        val response = gson.fromJson(result, FriendTrendDataResponse::class.java)
        return response?.data
    }

    override fun getApiUrl(): String = "${getBaseUrl()}/wearables/cgm/v1/friend/trend_data"

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * This is a POST, so the dates and friend go in the body built below.
     */
    override fun getHttpMethod(): Int = 1

    override fun getRequestBody(): String {
        // Same body keys as TrendDataRequest plus friend_id, which is put as a JSON number.
        val json = JSONObject()
        json.put("date_from", startDate.formatDate())
        json.put("date_to", endDate.formatDate())
        json.put("friend_id", friendId)
        return json.toString()
    }

    // The server's -128 status is passed through unchanged.
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // -128 skips the base class mapping. Every other code goes through super.
        return when (returnCode) {
            -128 -> -128
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }
}
