/*
 * Runs user network calls as suspending functions. Each callback-style API is bridged through
 * suspendCoroutine, so the coroutine resumes once with the callback's result. The token lookup
 * keeps its in-flight request in shared state so a later call can cancel it.
 */
package app.user

import app.country.CountryLookupApi
import app.data.UserRepository
import app.me.api.UpdateMeApi
import com.h2.models.user.User
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserNetworkRepository : UserRepository {

    override suspend fun syncUser(user: User): User {
        return suspendCoroutine { cont ->
            UpdateMeApi(user, false).success {
                cont.resume(it)
            }.fail { _, _ ->
                // On failure the user as sent is returned, so callers keep the stored user.
                cont.resume(user)
            }.start()
        }
    }

    /**
     * Shared between calls, so a new token request first cancels the one still held here.
     */
    private var pendingRequest: CountryLookupApi? = null

    /**
     * Failure resolves to null rather than throwing, so callers must treat null as no token.
     */
    override suspend fun requestNewToken(): String? {
        pendingRequest?.cancel()
        return suspendCoroutine { cont ->
            pendingRequest = CountryLookupApi().success {
                cont.resume(it)
            }.fail { _, _ ->
                cont.resume(null)
            }.start()
        }
    }
}
