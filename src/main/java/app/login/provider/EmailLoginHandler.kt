/*
 * Email login handler whose login step only shows the code-input view, leaving the listener
 * untouched.
 */
package app.login.provider

import app.auth4.SocialProvider
import verification.VerificationView

class EmailLoginHandler(fragmentCallback: VerificationView): LoginHandler {
    private val callback = fragmentCallback
    private val loginType = SocialProvider.EMAIL

    override fun login(listener: LoginListener?) {
        callback.showCodeInput()
    }
}
