/*
 * Posts a disconnect call for one CGM vendor's wearable, with the vendor's apiPath in the URL and
 * no request body override. The raw response text is passed back unchanged.
 */
package app.healthsync

import app.health.data.CgmVendor
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class WearableDisconnectRequest(private val wearableType: CgmVendor) : H2Api<WearableDisconnectRequest, String>() {

    override fun getHttpMethod(): Int {
        // POST
        return 1
    }

    override fun getApiUrl(): String {
        return "$baseUrl/wearables/${wearableType.apiPath}/disconnect"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
