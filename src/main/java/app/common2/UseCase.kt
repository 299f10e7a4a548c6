package app.common2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A Use Case interactor class that executes business logic in a coroutine on the given
 * [ioDispatcher].
 *
 * The result of the business logic executed by [execute] is returned by [invoke].
 */
abstract class UseCase<in Params : Any?, out Result>(
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Implement this method to define your business logic execution. The provided parameters and
     * result type are based on your implementation, while the value of
     * [invoke] will be the result of this method's execution.
     */
    abstract suspend fun execute(parameters: Params): Result

    /**
     * Executes the use case in a coroutine on the [ioDispatcher].
     */
    suspend operator fun invoke(parameters: Params): Result {
        // The caller suspends until execute finishes on ioDispatcher. Exceptions from execute
        // reach the caller, and cancelling the caller cancels the work.
        return withContext(ioDispatcher) {
            execute(parameters)
        }
    }
}
