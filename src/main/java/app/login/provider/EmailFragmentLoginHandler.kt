/*
 * Email login handler whose login step only moves the verification view into its sending state,
 * without calling the listener.
 */
package app.login.provider

import app.auth4.SocialProvider
import verification.VerificationView

class EmailFragmentLoginHandler(fragmentCallback: VerificationView): LoginHandler {
    private val callback = fragmentCallback
    private val loginType = SocialProvider.EMAIL

    override fun login(listener: LoginListener?) {
        callback.showSendingState()
    }
}
