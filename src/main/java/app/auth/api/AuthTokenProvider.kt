/*
 * Supplies an authentication token as a String through one suspending call.
 */
package app.auth.api

interface AuthTokenProvider {
    suspend fun fetchToken(): String
}
