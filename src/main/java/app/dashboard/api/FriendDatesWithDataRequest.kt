package app.dashboard.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.cgm.entity.DatesWithDataEntity
import http.ContentType

/**
 * H2Api request for fetching dates that have CGM data for a specific friend.
 * GET /wearables/cgm/v1/friend/dates_with_data?friend_id={friendId}
 *
 * Returns the [DatesWithDataEntity] from the response's `data` field, or null.
 */
class FriendDatesWithDataRequest(
    private val friendId: Long
) : H2Api<FriendDatesWithDataRequest, DatesWithDataEntity?>() {

    /** Wrapper for `{ "data": {...} }` JSON structure. */
    private inner class FriendDatesWithDataResponse {
        @SerializedName("data")
        var data: DatesWithDataEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): DatesWithDataEntity? {
        // Both an empty body and an absent data field give null rather than an empty entity.
        val response = gson.fromJson(result, FriendDatesWithDataResponse::class.java)
        return response?.data
    }

    /**
     * friendId is a Long, so it goes into the query string with no encoding needed.
     */
    override fun getApiUrl(): String = "${getBaseUrl()}/wearables/cgm/v1/friend/dates_with_data?friend_id=$friendId"

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * 0 is the method code the GET requests here use.
     */
    override fun getHttpMethod(): Int = 0

    // The server's -128 status is passed through unchanged.
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // -128 is handed back unchanged. Any other code falls through to the base class mapping.
        return when (returnCode) {
            -128 -> -128
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }
}
