/*
 * Sends a list of Health Connect record ids to the health-records endpoint on the H2 API server so
 * the records are removed. The ids are wrapped in a delete entity and serialised with the
 * project's Gson factory.
 */
package app.healthsync

import app.files3.GsonFactory
import app.healthconnect6.HealthConnectDeleteEntity
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType

class HealthRecordDeleteRequest(private val healthConnectIdList: List<String>) : H2Api<HealthRecordDeleteRequest, String>(ServerType.H2_API_SERVER) {

    override fun getHttpMethod(): Int {
        // DELETE
        return 3
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v1/health_records"
    }

    override fun getRequestBody(): String {
        val request = HealthConnectDeleteEntity(healthConnectIdList)
        val gson: Gson = GsonFactory().buildGson()
        return gson.toJson(request)
    }

    override fun parseResult(gson: Gson, result: String): String {
        // The reply body is discarded, so every successful call yields an empty string.
        return ""
    }
}
