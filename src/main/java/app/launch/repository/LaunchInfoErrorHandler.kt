/*
 * Serves as an (errorCode, errorMessage) callback that cancels the waiting LaunchInfo continuation
 * with a LaunchCancellationException tagged "LaunchInfo". The suspended caller is therefore
 * cancelled with that exception rather than resumed with a value.
 */
package app.launch.repository

import app.launch.state.LaunchCancellationException
import app.launch.state.LaunchInfo
import kotlinx.coroutines.CancellableContinuation

internal class LaunchInfoErrorHandler(
    private val continuation: CancellableContinuation<LaunchInfo>,
) : (Int, String) -> Unit {

    override fun invoke(errorCode: Int, errorMessage: String) {
        continuation.cancel(LaunchCancellationException(errorCode, errorMessage, "LaunchInfo"))
    }
}
