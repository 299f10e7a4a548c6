/*
 * Runs an hCaptcha challenge for an activity and forwards its outcome to a CaptchaListener.
 * startVerification builds a config from the site key, normal size and a locale code, swaps in
 * fresh success and failure listeners, and then sets up and starts the challenge. The companion
 * handlers turn the result into listener calls and then clear the client's listeners, so the
 * listeners registered for a run are dropped after its first outcome.
 */
package captcha

import android.app.Activity
import app.files3.LanguageHelper
import app.security.EncryptedKeys
import app.analytics2.AppLogger
import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaError
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTokenResponse

/**
 * hCaptcha 驗證器
 */
class CaptchaVerifier(private val activity: Activity) {
    private val client: HCaptcha = HCaptcha.getClient(activity)

    /**
     * Resolves the locale string for the config by handing the LocaleCodes catalog to
     * LanguageHelper.
     */
    private fun currentLocale() = LanguageHelper.getLocalizedText(LocaleCodes)

    companion object {
        private fun handleSuccess(listener: CaptchaListener, self: CaptchaVerifier, response: HCaptchaTokenResponse) {
            val data = response.tokenResult
            listener.onSuccess(data)
            self.client.removeAllListeners()
        }

        private fun handleFailure(listener: CaptchaListener, self: CaptchaVerifier, e1: HCaptchaException) {
            AppLogger.error("hCaptcha", "hCaptcha fail,code:" + e1.hCaptchaError.getErrorId() + " message" + e1.hCaptchaError.getMessage() + " ")
            // A closed challenge is not reported to the listener
            when (e1.hCaptchaError) {
                HCaptchaError.CHALLENGE_CLOSED -> {}
                // Network failures get their own callback so callers can tell them apart from
                // other errors, which all fall through to onError.
                HCaptchaError.NETWORK_ERROR -> listener.onNetworkError()
                else -> listener.onError()
            }
            self.client.removeAllListeners()
        }
    }

    fun reset() {
        client.reset()
    }
    fun startVerification(eventListener: CaptchaListener) {
        val config = HCaptchaConfig.builder()
            .siteKey(EncryptedKeys().encryptedSalt())
            .size(HCaptchaSize.NORMAL)
            .locale(currentLocale())
            .loading(false)
            .build()
        // Clearing first stops listeners left from an earlier call from firing alongside the new
        // ones.
        client.removeAllListeners()
        client
            .addOnSuccessListener { response ->
                handleSuccess(eventListener, this, response)
            }
            .addOnFailureListener { e1 ->
                handleFailure(eventListener, this, e1)
            }
        // The challenge starts only when setup returns a non-null client; otherwise the listener
        // receives no callback.
        client.setup(config)?.verifyWithHCaptcha()
    }
}
