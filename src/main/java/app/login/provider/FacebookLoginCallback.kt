/*
 * Receives the Facebook login result and passes it on. Errors and cancel go to the listener as
 * messages tagged with the handler's name. On success, the handler gets the access token and
 * fetches the email either right away or once a profile appears.
 */
package app.login.provider

import com.facebook.Profile
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class FacebookLoginCallback internal constructor(
    private val listener: LoginListener?,
    private val handler: FacebookLoginHandler
): FacebookCallback<LoginResult> {

    override fun onError(error: FacebookException) {
        // An error with no message still reports the tag prefix with an empty text.
        listener?.onError("[${FacebookLoginHandler.TAG}] ${error.message ?: ""}")
    }

    /**
     * Request the user info with the current profile,
     * or track the profile until it is available.
     */
    override fun onSuccess(result: LoginResult) {
        val profile = Profile.getCurrentProfile()

        if (profile != null) {
            handler.requestEmail(profile, result.accessToken)
        }
        else {
            handler.startProfileTracking(result.accessToken)
        }
    }

    override fun onCancel() {
        listener?.onError("[${FacebookLoginHandler.TAG}] FacebookCallback cancel.")
    }
}
