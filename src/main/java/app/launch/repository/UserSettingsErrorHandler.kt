/*
 * Serves as an (errorCode, errorMessage) callback that cancels the waiting UserSettings
 * continuation with a LaunchCancellationException tagged "UserSettings". The suspended caller
 * therefore ends with that exception instead of receiving settings.
 */
package app.launch.repository

import app.launch.state.LaunchCancellationException
import app.settings2.UserSettings
import kotlinx.coroutines.CancellableContinuation

internal class UserSettingsErrorHandler(
    private val continuation: CancellableContinuation<UserSettings>,
) : (Int, String) -> Unit {
    override fun invoke(errorCode: Int, errorMessage: String) {
        continuation.cancel(LaunchCancellationException(errorCode, errorMessage, "UserSettings"))
    }

}
