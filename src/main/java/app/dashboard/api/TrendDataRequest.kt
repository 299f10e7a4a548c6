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
 * H2Api request for fetching trend (range) glucose data.
 * POST /wearables/cgm/v1/trend_data with body { "date_from": ..., "date_to": ... }
 *
 * Returns the [TrendDataEntity] from the response's `data` field, or null.
 */
class TrendDataRequest(
    private val startDate: Date,
    private val endDate: Date
) : H2Api<TrendDataRequest, TrendDataEntity?>() {

    /** Wrapper for `{ "data": {...} }` JSON structure. */
    private inner class TrendDataResponse {
        @SerializedName("data")
        var data: TrendDataEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): TrendDataEntity? {
        // Both an empty body and an absent data field produce null.
        val response = gson.fromJson(result, TrendDataResponse::class.java)
        return response?.data
    }

    override fun getApiUrl(): String = "${getBaseUrl()}/wearables/cgm/v1/trend_data"

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * 1 is the method code the POST requests here use, and they alone override getRequestBody.
     */
    override fun getHttpMethod(): Int = 1

    override fun getRequestBody(): String {
        val json = JSONObject()
        // The key names date_from and date_to are part of the request contract. Both dates use the
        // same formatDate as the GET requests.
        json.put("date_from", startDate.formatDate())
        json.put("date_to", endDate.formatDate())
        return json.toString()
    }
}
