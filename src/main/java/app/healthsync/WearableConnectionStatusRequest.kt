/*
 * Asks the server whether the given CGM vendor's wearable is connected. It builds the path from
 * the vendor's apiPath and reads a nested is_connected flag from the JSON reply.
 */
package app.healthsync

import app.health.data.CgmVendor
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class WearableConnectionStatusRequest(private val wearableType: CgmVendor) : H2Api<WearableConnectionStatusRequest, Boolean>() {

    override fun getHttpMethod(): Int {
        // GET
        return 0
    }

    override fun getApiUrl(): String {
        return "$baseUrl/wearables/${wearableType.apiPath}/status"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun parseResult(gson: Gson, result: String): Boolean {
        val response = gson.fromJson(result, ConnectionStatusEnvelope::class.java)
        // A missing data object and a missing or null is_connected both yield false, so only an
        // explicit true reaches callers as true.
        return response.data?.connected ?: false
    }

    private inner class ConnectionStatusEnvelope {
        @SerializedName("data")
        var data: ConnectionStatusData? = null
    }

    private inner class ConnectionStatusData {
        @SerializedName("is_connected")
        var connected: Boolean? = null
    }
}
