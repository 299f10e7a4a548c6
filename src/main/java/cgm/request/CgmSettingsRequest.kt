/*
 * Fetches the user's CGM settings from the cgm settings path under baseUrl, sent with method code
 * 0 and a JSON content type, and returns the entity found inside the response wrapper.
 */
package cgm.request

import app.cgm.entity.CGMSettingsEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class CgmSettingsRequest : H2Api<CgmSettingsRequest, CGMSettingsEntity?>() {
    override fun getApiUrl(): String = baseUrl + "/wearables/cgm/v1/settings"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun parseResult(gson: Gson, result: String): CGMSettingsEntity? {
        val resp = gson.fromJson(result, SettingsResponse::class.java)
        // Null when the body is empty or when it has no data field.
        return resp?.data
    }

    private class SettingsResponse {
        @SerializedName("data")
        val data: CGMSettingsEntity? = null
    }
}
