/*
 * Resumes the waiting delete coroutine with Unit; the callback's string is ignored.
 */
package app.lab

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DeleteLabSuccess(private val continuation: Continuation<Unit>) : (String) -> Unit {
    override fun invoke(p1: String) {
        continuation.resume(Unit)
    }
}
