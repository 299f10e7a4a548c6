/*
 * Posts the caller's string unchanged as the JSON body to the nhi endpoint with HTTP method code 1
 * and returns the raw reply; the string is neither checked nor encoded here.
 */
package nhi

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class NhiDataRequest(private val nhiDataString: String) : H2Api<NhiDataRequest, String>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        return nhiDataString
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/nhi"
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
