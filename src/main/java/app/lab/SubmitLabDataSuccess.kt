/*
 * Resumes the waiting lab-data save with Unit, ignoring the callback's Long value.
 */
package app.lab

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SubmitLabDataSuccess(private val continuation: Continuation<Unit>) :
    (Long) -> Unit {
    override fun invoke(p1: Long) {
        continuation.resume(Unit)
    }
}
