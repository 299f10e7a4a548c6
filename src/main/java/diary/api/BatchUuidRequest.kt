/*
 * Asks the server for a batch uuid and returns it as a plain string.
 */
package diary.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

/**
 * Batch uuid request
 */
internal class BatchUuidRequest : H2Api<BatchUuidRequest, String>() {

    override fun getApiUrl(): String {
        return baseUrl + "/v1/diaries/batch_uuid"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun parseResult(gson: Gson, result: String): String {
        val data = gson.fromJson(result, BatchUuidResponse::class.java)
        val batchUuid = data?.data?.batchUuid
        // A missing response, data object or batch_uuid field all yield an empty string, so the
        // result is never null.
        return batchUuid ?: ""
    }

    private class BatchUuidData {
        @SerializedName("batch_uuid")
        var batchUuid: String? = null
    }

    private class BatchUuidResponse {
        @SerializedName("data")
        var data: BatchUuidData? = null
    }
}
