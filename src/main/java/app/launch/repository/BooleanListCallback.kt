/*
 * Bridges a list callback into a suspended coroutine: any list, even an empty one, resumes it with
 * true, and a failure resumes it with false.
 */
package app.launch.repository

import kotlinx.coroutines.CancellableContinuation
import callback.ListCallback
import kotlin.coroutines.resume

class BooleanListCallback(
    private val continuation: CancellableContinuation<Boolean>,
) : ListCallback<Any?> {

    override fun onSuccess(list: List<Any?>) {
        continuation.resume(true)
    }

    override fun onFailure() {
        continuation.resume(false)
    }
}
