/*
 * Fails the waiting delete coroutine with an H2Api.ApiException that carries the callback's error
 * code and message.
 */
package app.lab

import com.h2.core.network.base.H2Api
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class DeleteLabFailure(
    private val continuation: Continuation<Unit>
) : (Int, String) -> Unit {
    override fun invoke(code: Int, error: String) {
        continuation.resumeWithException(H2Api.ApiException(code, error))
    }
}
