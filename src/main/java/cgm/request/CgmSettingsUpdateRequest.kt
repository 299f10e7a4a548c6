/*
 * Sends a CGM target range to the same settings path that CgmSettingsRequest reads, but with
 * method code 2. The range is wrapped in a CGMTargetRangeEntity and serialized with a Gson built
 * by GsonFactory. The data field of the reply is then returned, or null if the reply is empty.
 */
package cgm.request

import app.cgm.entity.CGMTargetRangeEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import glucose.settings.CgmTargetRange
import http.ContentType

class CgmSettingsUpdateRequest(private val targetRange: CgmTargetRange) :
    H2Api<CgmSettingsUpdateRequest, CGMTargetRangeEntity?>() {

    override fun getRequestBody(): String = GsonFactory().buildGson().toJson(CGMTargetRangeEntity(targetRange))

    override fun getApiUrl(): String = "$baseUrl/wearables/cgm/v1/settings"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int {
        return 2
    }

    override fun parseResult(gson: Gson, result: String): CGMTargetRangeEntity? {
        val resp = gson.fromJson(result, SettingsUpdateResponse::class.java)
        return resp?.data
    }

    private class SettingsUpdateResponse {
        @SerializedName("data")
        val data: CGMTargetRangeEntity? = null
    }
}
