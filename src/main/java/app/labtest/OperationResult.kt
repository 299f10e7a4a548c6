/*
 * Models the state of an asynchronous operation: idle, loading, succeeded with data, or failed
 * with an error code and message.
 */
package app.labtest

sealed class OperationResult<out T> {
    object Loading : OperationResult<Nothing>()
    object Idle : OperationResult<Nothing>()
    data class Success<out T>(val data: T) : OperationResult<T>()
    data class Failure(
        val errorCode: Int = -1,
        val message: String = ""
    ) : OperationResult<Nothing>()
}
