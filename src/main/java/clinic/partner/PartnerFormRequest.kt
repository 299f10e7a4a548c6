/*
 * Fetches one form of a partner, addressed by partnerId and formId, with HTTP method code 0, and
 * returns the response's data object re-serialized as JSON text.
 */
package clinic.partner

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class PartnerFormRequest(private val partnerId: Long, private val formId: String) :
    H2Api<PartnerFormRequest, String>() {

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/collaboration/${partnerId}/form/${formId}"
    }

    override fun parseResult(gson: Gson, result: String): String {
        val response = gson.fromJson(result, PartnerFormResponse::class.java)
        // Falls back to an empty string when the parsed body or its data is null, as the result
        // type is a non-null String.
        return response?.data?.toString() ?: ""
    }

    private inner class PartnerFormResponse {
        @SerializedName("data")
        var data: JsonObject? = null
    }
}
