/*
 * Result of an operation: success, or an error with a code and message, each with compact toString
 * text.
 */
package app.launch.state

sealed class OperationResult {
    data object SuccessResult : OperationResult() {
        override fun toString() = "Success"
    }

    data class ErrorResult(val errorCode: Int, val errorMessage: String) : OperationResult() {
        override fun toString() = "Error(errorCode=$errorCode, errorMessage=$errorMessage)"
    }
}
