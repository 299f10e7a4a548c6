package app.login.provider

import com.facebook.Profile
import app.login.provider.LoginResult
import app.graph.progress.m_2
import app.graph.progress.p_2

class FacebookLoginCallback internal constructor(
    private val listener: LoginListener?,
    private val handler: FacebookLoginHandler
): m_2<LoginResult> {

    override fun a(error: p_2) {
        // A null message leaves only the tag.
        listener?.onError("[${FacebookLoginHandler.TAG}] ${error.message ?: ""}")
    }

    /**
     * Request the user info with the current profile,
     * or track the profile until it is available.
     */
    override fun onSuccess(result: LoginResult) {
        // Use the cached profile when present; otherwise wait for one through tracking.
        val profile = Profile.getCurrentProfile()

        if (profile != null) {
            handler.requestEmail(profile, result.accessToken)
        }
        else {
            handler.startProfileTracking(result.accessToken)
        }
    }

    override fun onCancel() {
        // Cancellation is reported through onError, since the listener has no separate cancel
        // path.
        listener?.onError("[${FacebookLoginHandler.TAG}] FacebookCallback cancel.")
    }
}
