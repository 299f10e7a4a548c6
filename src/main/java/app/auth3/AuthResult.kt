/*
 * Models the outcomes of an authentication call: authorized user info, an issued nonce, or a
 * failure, where only InvalidationError carries a code.
 */
package app.auth3

sealed interface AuthResult {
    data class AuthorizedResult(
        val data: AuthorizationInfo
    ) : AuthResult

    data class NonceResult(
        val data: Nonce
    ) : AuthResult

    data object ServerError : AuthResult
    data object RateLimitError : AuthResult
    data object UnauthorizedError : AuthResult
    data class InvalidationError(val errorCode: Int) : AuthResult
}
