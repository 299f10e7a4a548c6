/*
 * Builds the request for one day's CGM raw data, with two optional paging values, and turns the
 * JSON reply into the entity held under its `data` key. The URL, content type and method code come
 * from the overrides, and parseResult converts the reply text.
 */
package app.dashboard.api

import android.net.Uri
import app.datetime.formatDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.cgm.entity.CGMRawDataEntity
import http.ContentType
import java.util.Date

/**
 * H2Api request for fetching CGM raw data.
 * GET /wearables/cgm/v2/sync_raw_data?date_specific={date}&after_time={afterTime}&id_offset={idOffset}
 *
 * Returns the [CGMRawDataEntity] from the response's `data` field, or null.
 */
class CgmRawDataRequest(
    private val date: Date,
    private val afterTime: String,
    private val idOffset: Long
) : H2Api<CgmRawDataRequest, CGMRawDataEntity?>() {

    /** Wrapper for `{ "data": {...} }` JSON structure. */
    private inner class CgmRawDataResponse {
        @SerializedName("data")
        var data: CGMRawDataEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): CGMRawDataEntity? {
        val response = gson.fromJson(result, CgmRawDataResponse::class.java)
        // Null is returned in two cases: when fromJson yields no object, or when the reply has no
        // `data` field.
        return response?.data
    }

    override fun getApiUrl(): String {
        // appendQueryParameter encodes each value, so spaces or colons in the date or time text
        // reach the server escaped.
        val builder = Uri.Builder()
            .encodedPath("${getBaseUrl()}/wearables/cgm/v2/sync_raw_data")
            .appendQueryParameter("date_specific", date.formatDate())

        // When afterTime is empty, after_time is left out of the URL. For example, afterTime ""
        // with idOffset 0 gives only date_specific.
        if (afterTime.isNotEmpty()) {
            builder.appendQueryParameter("after_time", afterTime)
        }
        // Only a positive offset is sent, so 0 or a negative value leaves id_offset out.
        if (idOffset > 0) {
            builder.appendQueryParameter("id_offset", idOffset.toString())
        }

        return builder.build().toString()
    }

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 0
}
