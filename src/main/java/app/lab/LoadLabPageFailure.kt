/*
 * Fails the waiting page-load coroutine with a bare Exception, discarding the code and message the
 * callback receives.
 */
package app.lab

import app.lab.entity.LabDataEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class LoadLabPageFailure(
    private val continuation: Continuation<LabDataEntity>
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        continuation.resumeWithException(Exception())
    }
}
