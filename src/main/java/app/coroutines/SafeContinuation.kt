/*
 * Guards a delegate continuation so it is resumed at most once, and so a result that arrives
 * before the caller suspends is returned directly instead. One volatile result field holds the
 * UNDECIDED, COROUTINE_SUSPENDED or RESUMED marker or a stored value. It changes only by
 * compare-and-set through the shared updater, so getOrThrow and resumeWith can race on it from
 * different threads.
 */
package app.coroutines

import app.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.coroutines.intrinsics.ContinuationState.RESUMED
import app.coroutines.intrinsics.ContinuationState.UNDECIDED
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@PublishedApi
internal class SafeContinuation<T>(
    private val delegate: Continuation<T>,
    initialResult: Any?,
) : Continuation<T>, CoroutineStackFrame {

    public override val context: CoroutineContext
        get() = delegate.context

    @Volatile
    private var result: Any? = initialResult

    internal constructor(delegate: Continuation<T>) : this(delegate, UNDECIDED)

    public override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    public fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === UNDECIDED) {
            // Winning this CAS means there is no result yet, so the caller suspends and a later
            // resumeWith forwards to the delegate; losing means resumeWith just stored a value, so
            // the field is reread.
            if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            result = this.result // reread volatile var
        }
        return when {
            result === RESUMED -> COROUTINE_SUSPENDED // already called continuation, indicate SUSPENDED_MARKER
            result is Result.Failure -> throw result.exception
            else -> result // either COROUTINE_SUSPENDED or data
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun resumeWith(result: Result<T>) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                // Resumed before the caller asked: the value is parked for getOrThrow and the
                // delegate is not called.
                cur === UNDECIDED -> if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, result.value)) return
                cur === COROUTINE_SUSPENDED -> if (RESULT_UPDATER.compareAndSet(
                        this,
                        COROUTINE_SUSPENDED,
                        RESUMED
                    )
                ) {
                    delegate.resumeWith(result)
                    return
                }

                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val RESULT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
                SafeContinuation::class.java, Any::class.java, "result"
            )
    }
}
