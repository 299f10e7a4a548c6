package app.launch.repository

import kotlinx.coroutines.CancellableContinuation
import callback.ListCallback
import kotlin.coroutines.resume

class BooleanListCallback(
    private val continuation: CancellableContinuation<Boolean>,
) : ListCallback {

    override fun onListLoaded(list: List<*>) {
        continuation.resume(true)
    }

    /**
     * Failure resumes with false rather than cancelling, so the caller decides what happens next.
     */
    override fun onListFailed() {
        continuation.resume(false)
    }
}
