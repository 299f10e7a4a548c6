package login.usecase

import auth.api.LogoutRequest
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.analytics.Analytics

/**
 * UseCase for logout authentication side-effects:
 * Facebook logout, Google logout, and the logout request.
 */
class LogoutAuthUseCase(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Log out from Facebook if an access token exists.
     */
    suspend fun logoutFacebook() {
        withContext(ioDispatcher) {
            // Facebook logout is only attempted when a current access token exists. Otherwise
            // nothing happens.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut()
            }
        }
    }

    /**
     * Log out of Google via FirebaseAuth and reset analytics.
     */
    suspend fun logoutGoogle() {
        withContext(ioDispatcher) {
            // Firebase sign-out comes before the analytics reset.
            FirebaseAuth.getInstance().signOut()
            Analytics.getInstance().reset()
        }
    }

    /**
     * Start the logout request.
     */
    fun startBackgroundWork() {
        // Not suspending. Nothing here waits for or checks the request's outcome.
        LogoutRequest().start()
    }
}
