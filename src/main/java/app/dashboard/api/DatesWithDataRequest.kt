package app.dashboard.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.cgm.entity.DatesWithDataEntity
import http.ContentType

/**
 * H2Api request for fetching dates that have CGM data.
 * GET /wearables/cgm/v1/dates_with_data
 *
 * Returns the [DatesWithDataEntity] from the response's `data` field, or null.
 */
class DatesWithDataRequest : H2Api<DatesWithDataRequest, DatesWithDataEntity?>() {

    /** Wrapper for `{ "data": {...} }` JSON structure. */
    private inner class DatesWithDataResponse {
        @SerializedName("data")
        var data: DatesWithDataEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): DatesWithDataEntity? {
        // Both an empty body and an absent data field produce null, so callers must handle a null
        // result.
        val response = gson.fromJson(result, DatesWithDataResponse::class.java)
        return response?.data
    }

    /**
     * This URL carries no query parameters.
     */
    override fun getApiUrl(): String = "${getBaseUrl()}/wearables/cgm/v1/dates_with_data"

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * 0 is the method code the GET requests in this package use.
     */
    override fun getHttpMethod(): Int = 0
}
