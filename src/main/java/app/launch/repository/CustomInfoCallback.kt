/*
 * Adapts a custom-info listener to a coroutine. A delivered CustomInfo resumes the waiting
 * continuation with that value. An error cancels it with a LaunchCancellationException tagged
 * "CustomInfo".
 */
package app.launch.repository

import app.medication.model.CustomInfo
import kotlinx.coroutines.CancellableContinuation
import app.launch.state.LaunchCancellationException
import userinfo.controller.CustomInfoListener
import kotlin.coroutines.resume
import com.h2.core.network.base.H2Api

class CustomInfoCallback(
    private val continuation: CancellableContinuation<CustomInfo>,
) : CustomInfoListener {
    override fun onSuccess(customInfo: CustomInfo) {
        continuation.resume(customInfo)
    }

    override fun onError(
        errorCode: Int?,
        errorMessage: String?
    ) {
        // A null code becomes the unknown-server-error code and a null message becomes an empty
        // string, so the exception always carries a code and a message.
        continuation.cancel(
            LaunchCancellationException(
                errorCode ?: H2Api.ApiErrorCode.UNKNOWN_SERVER_ERROR,
                errorMessage ?: "",
                "CustomInfo"
            )
        )
    }
}
