/*
 * Lists the sign-in options, each with a sort order, a lowercase title, a tracking label, and the
 * string and drawable resources for its button. The order values run from 1 to 6 in declaration
 * order, with GOOGLE first and EMAIL last.
 */
package app.auth4

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class SocialProvider(
    val order: Int,
    val title: String,
    val trackerValue: String,
    @param:StringRes val textResId: Int,
    @param:DrawableRes val iconResId: Int
) {
    GOOGLE(1, "google", "Google", R.string.continue_with_google, R.drawable.ic_get_started_google),
    YAHOO_JP(2, "yahoo", "Yahoo", R.string.continue_with_yahoo, R.drawable.ic_get_started_yahoo),
    FACEBOOK(3, "facebook", "FB", R.string.continue_with_facebook, R.drawable.ic_get_started_facebook),
    LINE(4, "line", "LINE", R.string.continue_with_line, R.drawable.ic_get_started_line),
    MOBILE(5, "mobile", "mobile", R.string.continue_with_mobile_phone, R.drawable.ic_get_started_mobile),
    EMAIL(6, "email", "E-mail", R.string.continue_with_email, R.drawable.ic_get_started_email),
}
