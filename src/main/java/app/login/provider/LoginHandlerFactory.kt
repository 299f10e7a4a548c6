/*
 * Builds the LoginHandler for a login method. Three methods wrap the verification view in a fixed
 * handler. createHandler picks a social handler from the provider type and the fragment, and
 * returns null when the fragment is not added or no case matches.
 */
package app.login.provider

import androidx.fragment.app.Fragment
import app.auth4.SocialProvider
import verification.VerificationView

object LoginHandlerFactory {
    fun createEmailHandler(fragmentCallback: VerificationView): LoginHandler
            = EmailFragmentLoginHandler(fragmentCallback)

    fun createDefaultEmailHandler(fragmentCallback: VerificationView): LoginHandler
            = EmailLoginHandler(fragmentCallback)

    fun createPlainHandler(fragmentCallback: VerificationView): LoginHandler
            = MobileLogin(fragmentCallback)

    fun createHandler(type: SocialProvider, fragment: Fragment): LoginHandler? {
        if (!fragment.isAdded) {
            return null
        }

        return when {
            // Google, Yahoo JP and LINE need a context, so GOOGLE with a null context falls to
            // else and gives null; FACEBOOK needs only the fragment.
            type == SocialProvider.GOOGLE && fragment.context != null -> GoogleLogin(fragment.requireContext())
            type == SocialProvider.FACEBOOK -> FacebookLoginHandler(fragment)
            type == SocialProvider.YAHOO_JP && fragment.context != null -> YahooLogin(fragment.requireContext())
            type == SocialProvider.LINE && fragment.context != null -> LineLogin(fragment.requireContext())
            else -> null
        }
    }
}
