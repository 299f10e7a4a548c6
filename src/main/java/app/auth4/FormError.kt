/*
 * Outcomes of auth form validation, each with the string resource for its message; NO_ERROR
 * carries 0 instead of a message resource.
 */
package app.auth4

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class FormError(@param:StringRes val titleResId: Int) {
    NO_ERROR(0),
    EMPTY_EMAIL(R.string.provide_email),
    INVALID_EMAIL(R.string.error_msg_invalid_email_format),
    EMPTY_PASSWORD(R.string.provide_password),
    INVALID_PASSWORD_SIGNUP(R.string.error_msg_invalid_password_format),
    INVALID_PASSWORD_LOGIN(R.string.login_invalid_password_format),
    EMPTY_NAME(R.string.sign_up_info_not_complete),
    INVALID_NAME(R.string.at_most_40_characters);
}
