/*
 * Builds coroutines from suspend lambdas that take a receiver: createCoroutine wraps one in a
 * SafeContinuation for later resumption, while startCoroutine resumes it right away with Unit.
 */
package app.coroutines

import app.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.coroutines.intrinsics.createCoroutineUnintercepted
import app.coroutines.intrinsics.intercepted

fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    SafeContinuation(createCoroutineUnintercepted(receiver, completion).intercepted(), COROUTINE_SUSPENDED)


fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
}
