/*
 * Serves as a one-argument callback that resumes the waiting continuation with the delivered
 * UserSettings. It is the success counterpart of UserSettingsErrorHandler.
 */
package app.launch.repository

import app.settings2.UserSettings
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UserSettingsHandler(
    private val continuation: CancellableContinuation<UserSettings>,
) : (UserSettings) -> Unit {

    override fun invoke(userSettings: UserSettings) {
        continuation.resume(userSettings)
    }
}
