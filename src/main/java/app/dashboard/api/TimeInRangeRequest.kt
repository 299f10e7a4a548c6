package app.dashboard.api

import app.datetime.formatDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.cgm.entity.TimeInRangeDataEntity
import http.ContentType
import java.util.Date

/**
 * H2Api request for fetching Time in Range data.
 * GET /wearables/cgm/v1/cgm_tir?date_specific={date}
 *
 * Returns the [TimeInRangeDataEntity] from the response's `data` field, or null.
 */
class TimeInRangeRequest(
    private val date: Date
) : H2Api<TimeInRangeRequest, TimeInRangeDataEntity?>() {

    /** Wrapper for `{ "data": {...} }` JSON structure. */
    private inner class TimeInRangeResponse {
        @SerializedName("data")
        var data: TimeInRangeDataEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): TimeInRangeDataEntity? {
        // Both an empty body and a missing data field give null.
        val response = gson.fromJson(result, TimeInRangeResponse::class.java)
        return response?.data
    }

    override fun getApiUrl(): String {
        // Unlike the Uri.Builder requests, this date string goes into the URL without query
        // encoding.
        val dateStr = date.formatDate()
        return "${getBaseUrl()}/wearables/cgm/v1/cgm_tir?date_specific=$dateStr"
    }

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * 0 is the method code the GET requests here use.
     */
    override fun getHttpMethod(): Int = 0
}
