/*
 * Base class for the report API calls: subclasses supply the path and body, and this class fixes
 * the JSON content type and the method code. It turns the reply into a ReportInfo by reading the
 * top-level message and the nested data.url through private Gson classes. Either value may be null
 * in the result.
 */
package app.report.api

import app.report.ReportInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType

abstract class ReportRequest(domainType: ServerType = ServerType.H2_SERVER): H2Api<ReportRequest, ReportInfo>(domainType) {

    private class ResponseEnvelope {
        @SerializedName("message")
        val message: String? = null

        @SerializedName("data")
        val data: Data? = null
    }

    private data class Data(
        @SerializedName("url")
        val url: String? = null
    )

    override fun parseResult(gson: Gson, result: String): ReportInfo {
        val envelope = gson.fromJson(result, ResponseEnvelope::class.java)
        return ReportInfo(
            message = envelope.message,
            url = envelope.data?.url
        )
    }

    /**
     * Return codes -119 and 1 pass through unchanged; every other code goes to the parent's
     * mapping.
     */
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        return when(returnCode) {
            -119 -> -119
            1 -> 1
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }
}
