/*
 * A resumable callback that carries its coroutine context and one result entry point.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

interface Continuation<in T> {
    public val context: CoroutineContext

    public fun resumeWith(result: Result<T>)
}
