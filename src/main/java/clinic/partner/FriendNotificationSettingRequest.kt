/*
 * Reads one partner's friend notification setting from the v4 path keyed by partnerId, using HTTP
 * method code 0, and wraps the response's data entity in a FriendNotificationSetting.
 */
package clinic.partner

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities.FriendNotificationSettingEntity
import app.model.FriendNotificationSetting

class FriendNotificationSettingRequest(private val partnerId: Long) : H2Api<FriendNotificationSettingRequest, FriendNotificationSetting>() {

    override fun getHttpMethod(): Int {
        return 0
    }
    override fun parseResult(gson: Gson, result: String): FriendNotificationSetting? {
        val response = gson.fromJson(result, FriendNotificationSettingResponse::class.java)
        // A missing or null data field yields a null result, not a default setting.
        return response.data?.let { FriendNotificationSetting(it) }
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/v4/friend_notification_settings/${partnerId}"
    }


    private inner class FriendNotificationSettingResponse {
        @SerializedName("data")
        var data: FriendNotificationSettingEntity? = null
    }
}
