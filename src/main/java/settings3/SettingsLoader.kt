/*
 * Runs two settings requests with callbacks: load fetches the user's settings, and
 * loadWithSettings sends changed settings. Each request maps its response with toSettingsModel
 * before handing it to onSuccess.
 */
package settings3

import settings.mapper.toSettingsModel
import settings.SettingsV5Request
import settings.UserSettingsUpdate
import app.settings2.UserSettings

class SettingsLoader {

    fun load(onSuccess: (UserSettings) -> Unit, onFail: (Int, String?) -> Unit) {
        SettingsV5Request()
            .success {
                onSuccess.invoke(it.toSettingsModel())
            }
            .fail { statusCode, failedMessage ->
                onFail.invoke(statusCode, failedMessage)
            }
            .start()
    }

    /**
     * Unlike load, this drops the failure's status code and message and calls onFail with no
     * arguments.
     */
    fun loadWithSettings(userSettings: UserSettings, onSuccess: (UserSettings) -> Unit, onFail: () -> Unit) {
        UserSettingsUpdate(userSettings)
            .success {
                onSuccess.invoke(it.toSettingsModel())
            }
            .fail { statusCode, failedMessage ->
                onFail.invoke()
            }
            .start()
    }
}
