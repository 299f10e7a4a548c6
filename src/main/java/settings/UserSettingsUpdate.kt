/*
 * Uploads the given settings to the same v5 settings path that SettingsV5Request reads.
 */
package settings

import app.settings2.UserSettings
import com.google.gson.Gson
import app.files3.GsonFactory
import settings2.SettingsEntity

/**
 * Update settings
 */
internal class UserSettingsUpdate(private val userSetting: UserSettings) : SettingsRequest() {
    override fun getHttpMethod(): Int = 2

    override fun getApiUrl(): String = "${baseUrl}/v5/settings"

    /**
     * Wraps userSetting in a SettingsEntity and serialises it with a Gson built by GsonFactory,
     * not the one parseResult receives.
     */
    override fun getRequestBody(): String {
        val gson: Gson = GsonFactory().buildGson()
        val settings = SettingsEntity(userSetting)
        return gson.toJson(settings)
    }
}
