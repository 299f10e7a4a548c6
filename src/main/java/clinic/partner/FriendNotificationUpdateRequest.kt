/*
 * Writes a partner's friend notification setting to the same v4 path the read request uses, with
 * HTTP method code 2 and a JSON body, returning the response text as is.
 */
package clinic.partner

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import entities.FriendNotificationSettingEntity
import app.model.FriendNotificationSetting
import http.ContentType

class FriendNotificationUpdateRequest(
    private val partnerId: Long,
    private val setting: FriendNotificationSetting
) : H2Api<FriendNotificationUpdateRequest, String>() {
    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 2
    }

    override fun getRequestBody(): String {
        // The model becomes a FriendNotificationSettingEntity serialized with GsonFactory's Gson,
        // so the body follows that instance's configuration, not the Gson passed to parseResult.
        val builder = GsonFactory().buildGson()

        return builder.toJson(FriendNotificationSettingEntity(setting), FriendNotificationSettingEntity::class.java)
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/v4/friend_notification_settings/${partnerId}"
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
