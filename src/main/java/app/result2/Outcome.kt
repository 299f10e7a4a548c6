/*
 * Result of an operation: stateless success, or failure with a nullable error code.
 */
package app.result2

sealed class Outcome {
    object Success : Outcome()
    data class Failure(val errorCode: String?) : Outcome()
}
