/*
 * Resumes a Unit continuation on both success and failure. The awaiting coroutine therefore
 * proceeds either way, and the list contents are discarded.
 */
package app.launch.repository

import kotlinx.coroutines.CancellableContinuation
import callback.ListCallback
import kotlin.coroutines.resume

class LaunchListCallback(
    private val continuation: CancellableContinuation<Unit>,
) : ListCallback<Any?> {

    override fun onSuccess(list: List<Any?>) {
        continuation.resume(Unit)
    }

    override fun onFailure() {
        continuation.resume(Unit)
    }
}
