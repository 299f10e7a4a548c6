/*
 * Runs Facebook login for a fragment and turns the result into a SocialUserInfo for the listener.
 * login starts the login and registers FacebookLoginCallback, which calls back into requestEmail
 * or startProfileTracking. requestEmail runs an async Graph me-request, and handleGraphResponse
 * joins its email with the profile names and token. The stored listener and at most one profile
 * tracker are shared across these steps.
 */
package app.login.provider

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth3.SocialUserInfo
import app.auth4.SocialProvider
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.GraphResponse
import com.facebook.CallbackManager
import com.facebook.ProfileTracker
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginHandler(private val fragment: Fragment): LoginHandler {
    private val loginType = SocialProvider.FACEBOOK
    /**
     * Both managers are created only on first use; the login manager is the shared LoginManager
     * instance.
     */
    private val loginManager by lazy { createLoginManager() }
    private val callbackManager by lazy { createCallbackManager() }
    private val permissions = listOf("email", "public_profile")
    private var listener: LoginListener? = null
    private var profileTracker: ProfileTracker? = null

    companion object {
        /**
         * Prefix for the error messages sent from this handler and FacebookLoginCallback.
         */
        internal val TAG: String = FacebookLoginHandler::class.java.simpleName
        private fun createCallbackManager() = CallbackManager.Factory.create()
        private fun createLoginManager() = LoginManager.getInstance()
        private fun handleGraphResponse(
            token: AccessToken,
            profile: Profile,
            handler: FacebookLoginHandler,
            result: JSONObject?,
            @Suppress("UNUSED_PARAMETER") response: GraphResponse?
        ) {
            try {
                val firstName = profile.firstName ?: ""
                val lastName = profile.lastName ?: ""
                // getString throws JSONException when the result has no email key, which leads to
                // the catch branch; the empty fallback only covers a null result.
                val email = result?.getString("email") ?: ""
                val userInfo = SocialUserInfo(SocialProvider.FACEBOOK, token.token,
                    firstName, lastName, email)
                handler.listener?.onUserInfo(userInfo)

                // Clears the current profile once the user info has been delivered.
                Profile.setCurrentProfile(null)
            }
            catch (e: JSONException) {
                handler.listener?.onError("[$TAG] ${e.message ?: ""}")

                // On failure, logs out only while an access token is still current.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
            }
        }
    }

    /**
     * Get user info from facebook and call listener.
     *
     * @param token    the facebook access token
     * @param profile the facebook profile
     */
    internal fun requestEmail(profile: Profile, token: AccessToken) {
        val request = GraphRequest.newMeRequest(token) { result: JSONObject?, response: GraphResponse? ->
            handleGraphResponse(token, profile, this@FacebookLoginHandler, result, response)
        }
        request.parameters = bundleOf("fields" to "email")

        request.executeAsync()
    }

    /**
     * Wait for the current profile, then request the user info.
     *
     * @param token the facebook access token
     */
    internal fun startProfileTracking(token: AccessToken) {
        // At most one tracker is kept, so an earlier one is stopped before it is replaced.
        if (this.profileTracker != null) { stopProfileTracking() }

        this.profileTracker = object : ProfileTracker() {
            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                // Stopping first makes the tracker act on the first profile change only.
                stopProfileTracking()

                if (currentProfile != null) {
                    requestEmail(currentProfile, token)
                } else {
                    listener?.onError("[$TAG] Get current profile is Null.")
                }
            }
        }
    }

    private fun stopProfileTracking() {
        profileTracker?.stopTracking()
        profileTracker = null
    }

    override fun login(listener: LoginListener?) {
        // A null argument keeps the listener stored by an earlier call.
        if (listener != null) this.listener = listener

        loginManager.logInWithReadPermissions(fragment, callbackManager, permissions)
        // The callback receives the listener argument itself, so it may be null even when a
        // listener is stored.
        loginManager.registerCallback(callbackManager, FacebookLoginCallback(listener, this))
    }
}
