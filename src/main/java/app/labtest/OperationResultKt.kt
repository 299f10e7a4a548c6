/*
 * Shorthand for checking that a result is Success, ignoring its data.
 */
package app.labtest

val <T> OperationResult<T>.isSuccess: Boolean
    get() = this is OperationResult.Success
