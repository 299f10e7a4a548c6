/*
 * Reads the CGM settings of the friend given by friendId, which is placed in the query string. It
 * uses method code 0 and a JSON content type, and returns the data field of the response wrapper.
 */
package cgm.request

import app.cgm.entity.CGMSettingsEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class FriendCgmSettingsRequest(private val friendId: Long) :
    H2Api<FriendCgmSettingsRequest, CGMSettingsEntity?>() {

    override fun getApiUrl(): String = "$baseUrl/wearables/cgm/v1/friend/settings?friend_id=$friendId"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun parseResult(gson: Gson, result: String): CGMSettingsEntity? {
        val resp = gson.fromJson(result, FriendSettingsResponse::class.java)
        return resp?.data
    }

    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Return code -128 is passed through as is, without the base class mapping; every other
        // code goes through the inherited mapping.
        if (returnCode == -128) {
            return -128
        }
        return super.getErrorCodeFromServerStatusEntity(returnCode)
    }

    private class FriendSettingsResponse {
        @SerializedName("data")
        val data: CGMSettingsEntity? = null
    }
}
