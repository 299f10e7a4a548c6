/*
 * Maps a currency code to a display-name string resource and a display symbol, and tests whether a
 * code is EGP. Codes match without regard to case. Null and unlisted codes fall back to the USD
 * name and the "$" symbol.
 */
package payment

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import java.util.Locale

class CurrencyInfo {
  companion object CurrencyHelper {
    @StringRes
    fun currencyNameRes(currencyCode: String?): Int {
      // Lowercasing with Locale.ENGLISH keeps matching independent of the device locale, and a
      // null code skips lowercase and reaches else, so "EUR" and null both give the USD name.
      return when (currencyCode?.lowercase(Locale.ENGLISH)) {
        "usd" -> R.string.currency_code_usd
        "jpy" -> R.string.currency_code_jpy
        "myr" -> R.string.currency_code_myr
        "aud" -> R.string.currency_code_aud
        "cad" -> R.string.currency_code_cad
        "egp" -> R.string.currency_code_egp
        "sgd" -> R.string.currency_code_sgd
        "twd" -> R.string.currency_code_twd
        "krw" -> R.string.currency_code_krw
        else  -> R.string.currency_code_usd
      }
    }

    fun currencySymbol(currencyCode: String?): String {
      return when (currencyCode?.lowercase(Locale.ENGLISH)) {
        "jpy" -> "¥"
        "aud" -> "A$"
        "cad" -> "CAD"
        "egp" -> "ج.م"
        "myr" -> "RM"
        "sgd" -> "S$"
        "twd" -> "NT$"
        "krw" -> "₩"
        else  -> "$"
      }
    }

    fun isEgp(value: String?): Boolean {
      // A null value gives false, because equals is called on the literal.
      return "egp".equals(value, ignoreCase = true)
    }
  }
}
