/*
 * Reads a list of strings from the same nhi path that NhiDataRequest posts to, using HTTP method
 * code 0, and returns the reply's data array, or null when absent.
 */
package nhi

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class NhiListRequest : H2Api<NhiListRequest, List<String>>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/nhi"
    }

    override fun parseResult(gson: Gson, result: String): List<String>? {
        return gson.fromJson(result, NhiListResponse::class.java).data
    }

    class NhiListResponse {
        @SerializedName("data")
        var data: List<String>? = null
    }
}
