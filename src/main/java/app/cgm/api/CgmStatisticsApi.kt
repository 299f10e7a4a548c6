/*
 * Builds the request URL for CGM statistics over a date range, with optional lower and upper range
 * bounds. It then unwraps the object held under the response's "data" key. The URL comes from the
 * params given at construction, and the parsed result may be null.
 */
package app.cgm.api

import android.net.Uri
import app.datetime.formatIsoLocalDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import model.cgm.CgmStatistics
import statistics.CgmStatisticsParams

class CgmStatisticsApi(private val params: CgmStatisticsParams) : H2Api<CgmStatisticsApi, CgmStatistics?>() {
    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String {
        val uri = Uri.parse("$baseUrl/wearables/cgm/v1/statistics_data").buildUpon()
            .appendQueryParameter("start_date", params.startDate.formatIsoLocalDate())
            .appendQueryParameter("end_date", params.endDate.formatIsoLocalDate())
        // Each bound becomes a query parameter only when it is set. A null bound leaves the
        // parameter out entirely rather than sending an empty value.
        params.lowerRange?.let { uri.appendQueryParameter("lower_range", it.toString()) }
        params.upperRange?.let { uri.appendQueryParameter("upper_range", it.toString()) }
        return uri.build().toString()
    }

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getTimeout(): Long = 5_000L

    override fun parseResult(gson: Gson, result: String) = gson.fromJson(result, ResponseWrapper::class.java)?.data

    private inner class ResponseWrapper {
        @SerializedName("data")
        var data: CgmStatistics? = null
            private set
    }
}
