/*
 * Fetches the current account's step entries between two moments and unpacks the `steps` array
 * nested under `data` in the reply. Both dates are written into the query string in the format
 * given by formatSpaceSeconds.
 */
package app.dashboard.api

import app.datetime.formatSpaceSeconds
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.steps.StepsEntity
import http.ContentType
import java.util.Date

/**
 * API request for fetching step data for a given time range.
 * GET /step_data?date_from={...}&date_to={...}&filter_by=hour
 */
class StepsRequest(
    private val startDate: Date,
    private val endDate: Date
) : H2Api<StepsRequest, List<StepsEntity>>() {

    /** JSON: `{ "data": { "steps": [...] } }` */
    private inner class StepsWrapper {
        @SerializedName("data")
        var data: StepsResponse? = null
    }

    private inner class StepsResponse {
        @SerializedName("steps")
        var steps: List<StepsEntity>? = null
    }

    override fun parseResult(gson: Gson, result: String): List<StepsEntity> {
        // Every missing part of the reply results in an empty list, so the return value is never
        // null.
        return gson.fromJson(result, StepsWrapper::class.java)
            ?.data?.steps ?: emptyList()
    }

    override fun getApiUrl(): String {
        val fromStr = startDate.formatSpaceSeconds()
        val toStr = endDate.formatSpaceSeconds()
        // Unlike the friend version, this URL names no user, and the grouping is always hour.
        return "${getBaseUrl()}/step_data?date_from=$fromStr&date_to=$toStr&filter_by=hour"
    }

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 0
}
