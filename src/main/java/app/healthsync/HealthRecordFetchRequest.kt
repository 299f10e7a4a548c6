/*
 * Queries the health-records endpoint for records between two dates, limited to the Health Connect
 * data source, and unwraps the JSON envelope into a single entity.
 */
package app.healthsync

import app.datetime.formatSpaceSecondsLocal
import app.healthconnect6.HealthConnectEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType
import java.util.Date

class HealthRecordFetchRequest(
    private val fromDate: Date,
    private val toDate: Date
) : H2Api<HealthRecordFetchRequest, HealthConnectEntity?>(ServerType.H2_API_SERVER) {

    override fun getHttpMethod(): Int {
        // GET
        return 0
    }

    /**
     * Both bounds pass through the same formatter, so from_time and to_time share one format. The
     * data_source filter is fixed and is sent on every call.
     */
    override fun getParameter(parameterMap: MutableMap<String, String>) {
        parameterMap["from_time"] = fromDate.formatSpaceSecondsLocal()
        parameterMap["to_time"] = toDate.formatSpaceSecondsLocal()
        parameterMap["data_source"] = "health_connect"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v1/health_records"
    }

    override fun parseResult(gson: Gson, result: String): HealthConnectEntity? {
        // Returns null when the reply has no data field.
        return gson.fromJson(result, HealthRecordResponse::class.java).data
    }

    private inner class HealthRecordResponse {
        @SerializedName("data")
        var data: HealthConnectEntity? = null
    }
}
