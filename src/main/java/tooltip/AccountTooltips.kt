package tooltip

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

/**
 * The message the account settings page shows on return from a step: 1 after the verification
 * e-mail was sent, 2 after the phone number was bound.
 */
object AccountTooltips {
    @StringRes
    fun getAccountTooltip(hintType: Int): Int = when (hintType) {
        1 -> R.string.account_tooltip_email_sent
        2 -> R.string.account_tooltip_phone_bound
        else -> throw IllegalArgumentException("Unknown account hint: $hintType")
    }
}
