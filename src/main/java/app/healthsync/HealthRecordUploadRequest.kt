/*
 * Uploads a batch of health record entities to the health-records endpoint on the H2 API server.
 * The list is wrapped in one entity and serialised with the project's Gson factory.
 */
package app.healthsync

import app.healthconnect6.HealthRecordEntity
import app.healthconnect6.HealthConnectEntity
import app.files3.GsonFactory
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType

class HealthRecordUploadRequest(private val entityList: List<HealthRecordEntity>) : H2Api<HealthRecordUploadRequest, String>(ServerType.H2_API_SERVER) {

    override fun getHttpMethod(): Int {
        // PUT
        return 2
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v1/health_records"
    }

    override fun getRequestBody(): String {
        // The whole list goes out in a single body, and nothing here stops an empty list from
        // being sent.
        val body = HealthConnectEntity(entityList)
        val gson: Gson = GsonFactory().buildGson()
        return gson.toJson(body)
    }

    override fun parseResult(gson: Gson, result: String): String {
        return ""
    }
}
