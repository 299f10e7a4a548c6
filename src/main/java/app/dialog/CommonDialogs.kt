package app.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

/**
 * The sign-in and sign-up error dialogs: one message and an OK button each.
 */
class CommonDialogs(private val context: Context) {

    private fun showMessage(@StringRes messageResId: Int, onConfirmed: (() -> Unit)? = null): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setMessage(messageResId)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirmed?.invoke() }
            .setCancelable(onConfirmed == null)
            .show()
    }

    /** The terms of use have changed; OK runs [onConfirmed] (the caller signs the user in again). */
    fun showTermsRevisionDialog(onConfirmed: () -> Unit) = showMessage(R.string.terms_revision_message, onConfirmed)

    fun showSmsCannotSend() = showMessage(R.string.send_sms_fail)

    fun showInvalidPhoneFormat() = showMessage(R.string.invalid_mobile_phone_number_format)

    fun showMobileNumberExists() = showMessage(R.string.mobile_number_already_registered)

    fun showSmsLocked() = showMessage(R.string.sms_verification_locked)

    fun showSignupEmailInvalid() = showMessage(R.string.invalid_email)

    fun showSignupEmailDuplicated() = showMessage(R.string.signup_email_duplicated)

    fun showSignupPasswordInvalid() = showMessage(R.string.error_msg_invalid_password_format)

    fun showEmailLocked() = showMessage(R.string.email_verification_locked)

    /** The code has expired; OK runs [onConfirmed] (back to the previous step). */
    fun showVerificationExpiredDialog(onConfirmed: () -> Unit) =
        showMessage(R.string.verification_code_expired, onConfirmed)

    fun showSocialLoginEmailUnavailable() = showMessage(R.string.social_login_email_unavailable)

    fun showLoginRateLimit() = showMessage(R.string.login_rate_limit)

    /** The chat's own notices, one message and an OK button each. */
    companion object {
        fun showIntro(context: Context) = CommonDialogs(context).showMessage(R.string.chat_intro_message)

        fun showGuide(context: Context) = CommonDialogs(context).showMessage(R.string.chat_guide_message)

        fun showRegistration(context: Context) = CommonDialogs(context).showMessage(R.string.chat_registration_message)
    }
}
