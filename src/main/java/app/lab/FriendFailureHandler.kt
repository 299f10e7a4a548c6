/*
 * Fails the waiting friend-data coroutine with a bare Exception; the callback's code and error
 * text are not passed on.
 */
package app.lab

import app.lab.entity.LabFriendDataEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class FriendFailureHandler(private val continuation: Continuation<LabFriendDataEntity>) :
    (Int, String) -> Unit {
    override fun invoke(code: Int, error: String) {
        continuation.resumeWithException(Exception())
    }
}
