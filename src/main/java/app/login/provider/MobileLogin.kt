/*
 * Mobile login keeps the LoginHandler defaults for results and logout; login only hides the
 * VerificationView progress and never calls the listener.
 */
package app.login.provider

import android.content.Intent
import app.auth4.SocialProvider
import verification.VerificationView

class MobileLogin(private val fragmentCallback: VerificationView) : LoginHandler {
    private val provider = SocialProvider.MOBILE

    override fun onActivityResult(resultCode: Int, intent: Intent) {
        super.onActivityResult(resultCode, intent)
    }

    override fun logout() {
        super.logout()
    }


    override fun login(listener: LoginListener?) {
        fragmentCallback.hideProgress()
    }
}
