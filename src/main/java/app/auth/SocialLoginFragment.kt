/*
 * Base for login screens that offer a bottom sheet of login providers. A selection of MOBILE or
 * EMAIL builds a handler from verificationHost and calls login() without a listener. Every other
 * provider goes through ActivityIntents.runUnlessSubscribed to startLogin, which shows loading and
 * builds a provider handler wired to socialLoginListener. That handler launches its intent through
 * loginLauncher, and an OK result with data is fed back to the current handler. Listener callbacks
 * clear the loading state or pass user info to the SocialAuthViewModel.
 */
package app.auth

import app.analytics2.logEventWithParams
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import app.files3.ActivityIntents
import app.dialog.CommonDialogs
import flow.ActivityResultHelper
import app.login.ui.LoginTypeBottomSheet
import app.auth4.SocialProvider
import app.login.provider.LoginHandlerFactory
import app.login.provider.LoginListener
import app.auth3.SocialUserInfo
import app.login.viewmodel.SocialAuthViewModel

abstract class SocialLoginFragment : BaseLoginFragment() {

    /**
     * A single listener instance is shared by every handler that startLogin creates.
     */
    private val socialLoginListener = SocialLoginCallback()

    /**
     * Created during construction, so it already exists before any handler calls onLaunchIntent.
     */
    private val loginLauncher = ActivityResultHelper.registerForResult(this) { result ->
        onActivityResult(result)
    }

    protected fun openSignUp() {
        context?.let { CommonDialogs(it).showSocialLoginEmailUnavailable() }
    }

    protected fun showLoginTypes(loginTypeList: List<SocialProvider>, isShowEmailSignUp: Boolean) {
        LoginTypeBottomSheet
            .newInstance(loginTypeList)
            .setOnClickedListener { loginType ->
                onLoginTypeSelected(isShowEmailSignUp, loginType)
            }
            .show(childFragmentManager, LoginTypeBottomSheet::class.java.canonicalName)
    }

    /**
     * Each selection replaces the inherited callback, so activity results go to the latest
     * handler. Example: EMAIL with isShowEmailSignUp true uses createDefaultEmailHandler. The
     * tracking event is logged for every choice, even when no handler is built.
     */
    private fun onLoginTypeSelected(isShowEmailSignUp: Boolean, loginType: SocialProvider) {
        when (loginType) {
            SocialProvider.MOBILE -> {
                // With no verification host, nothing is started, but the selection is still
                // logged.
                verificationHost?.let {
                    callback = LoginHandlerFactory.createPlainHandler(it)
                    callback?.login()
                }
            }

            SocialProvider.EMAIL -> {
                verificationHost?.let {
                    callback = (
                        if (isShowEmailSignUp) {
                            LoginHandlerFactory.createDefaultEmailHandler(it)
                        } else {
                            LoginHandlerFactory.createEmailHandler(it)
                        })
                    callback?.login()
                }
            }
            else -> launchLoginFlow(loginType)
        }
        "tap_a_signup_method".logEventWithParams(bundleOf("sign_up_method" to loginType.trackerValue))
    }

    private fun getSocialAuthViewModel(): SocialAuthViewModel {
        // Unchecked cast: subclasses must supply a SocialAuthViewModel as screenViewModel, or this
        // throws ClassCastException.
        return screenViewModel as SocialAuthViewModel
    }

    private fun openSocialSignIn() {
        context?.let { CommonDialogs(it).showLoginRateLimit() }
    }

    private fun launchLoginFlow(loginType: SocialProvider) {
        context?.let {
            ActivityIntents.runUnlessSubscribed(it) {
                startLogin(loginType)
            }
        }
    }

    private fun startLogin(loginType: SocialProvider) {
        // Loading is shown before the handler exists. It is cleared by onError, onCancel,
        // onUnavailable or a failed activity result, but not by onUserInfo.
        showLoading()
        callback = LoginHandlerFactory.createHandler(loginType, this)
        callback?.login(socialLoginListener)
    }
    private fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // Both conditions must hold. A cancelled result or missing data only hides loading, and
        // the handler is not told.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            callback?.onActivityResult(result.resultCode, data)
        } else {
            hideLoading()
        }
    }

    inner class SocialLoginCallback : LoginListener {
        override fun onLaunchIntent(intent: Intent) {
            loginLauncher.launch(intent)
        }

        /**
         * 登陆发生错误时回调
         */
        override fun onError(error: String) {
            // 发生错误
            hideLoading()
            hideKeyboard()
        }

        override fun onCancel() = hideLoading()
        override fun onUnavailable() {
            hideLoading()
            // After hiding loading, this shows the login rate-limit dialog.
            openSocialSignIn()
        }
        /**
         * Passes the provider's user info to the view model, and the loading indicator stays as it
         * is.
         */
        override fun onUserInfo(socialUserInfo: SocialUserInfo) =
            getSocialAuthViewModel().loginWithSocial(socialUserInfo)
    }
}
