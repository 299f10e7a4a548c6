/*
 * Supplies a Firebase App Check token as a suspend call by adapting the Task success and failure
 * listeners to a cancellable coroutine.
 */
package app.auth5

import app.auth.api.AuthTokenProvider
import com.google.firebase.appcheck.FirebaseAppCheck
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class TokenFetcher : AuthTokenProvider {

    /**
     * Passing false asks Firebase not to force a refresh, so a cached unexpired token may be
     * returned; a task failure is rethrown to the caller as its exception.
     */
    override suspend fun fetchToken(): String {
        return suspendCancellableCoroutine<String> { continuation ->
            val requestTokenTask = FirebaseAppCheck.getInstance().getAppCheckToken(false)
            requestTokenTask
                .addOnSuccessListener { tokenResult ->
                    val token = tokenResult.token
                    continuation.resume(token)
                }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }
    }
}
