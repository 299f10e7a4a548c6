/*
 * Fails the waiting summary coroutine with a bare Exception; the callback's code and message are
 * discarded.
 */
package app.lab

import app.lab.entity.LabInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class LoadLabInfoFailure(
    private val continuation: Continuation<LabInfo>
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        continuation.resumeWithException(Exception())
    }
}
