package app.dashboard.api

import app.datetime.formatDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.cgm.entity.FriendDailyDataEntity
import http.ContentType
import java.util.Date
import org.json.JSONObject

/**
 * H2Api request for fetching CGM daily data for a specific friend.
 * POST /wearables/cgm/v1/friend/daily_data
 * Body: { "date_specific": ..., "friend_id": ... }
 *
 * Returns the [FriendDailyDataEntity] from the response's `data` field, or null.
 */
class FriendDailyDataRequest(
    private val friendId: Long,
    private val date: Date
) : H2Api<FriendDailyDataRequest, FriendDailyDataEntity?>() {

    /** Wrapper for `{ "data": {...} }` JSON structure. */
    private inner class FriendDailyDataResponse {
        @SerializedName("data")
        var data: FriendDailyDataEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): FriendDailyDataEntity? {
        // Both an empty body and an absent data field produce null rather than an empty entity.
        val response = gson.fromJson(result, FriendDailyDataResponse::class.java)
        return response?.data
    }

    override fun getApiUrl(): String = "${getBaseUrl()}/wearables/cgm/v1/friend/daily_data"

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * 1 is the POST code. The friend and date go in the JSON body instead of the URL.
     */
    override fun getHttpMethod(): Int = 1

    override fun getRequestBody(): String {
        val json = JSONObject()
        json.put("date_specific", date.formatDate())
        // friendId is put as a JSON number, not a string.
        json.put("friend_id", friendId)
        return json.toString()
    }

    // The server's -128 status is passed through unchanged.
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // -128 is returned as-is. All other codes are mapped by the base class.
        return when (returnCode) {
            -128 -> -128
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }
}
