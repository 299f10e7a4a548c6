/*
 * Parses user-entered decimal text into a Double. It picks a locale from the separator the text
 * contains, then parses with that locale's NumberFormat. Null, blank or unparsable input returns
 * the caller's default instead.
 */
package app.files3

import app.analytics2.AppLogger
import java.text.NumberFormat
import java.util.Locale

class DoubleParser {
    companion object {
        private val TAG = DoubleParser::class.java.simpleName
        private fun pickLocale(strNum: String?): Locale {
            // The Arabic decimal separator is checked first and uses the device locale. Otherwise
            // any comma selects German rules, where the comma is the decimal point, and all other
            // text uses US rules; so "2,5" and "2.5" both give 2.5.
            return if (strNum?.contains('٫') == true) {
                Locale.getDefault() // For decimals in Arabic
            }else if (strNum?.contains(',') == true) {
                Locale.GERMANY // For europe
            } else {
                Locale.US // For others
            }
        }
        fun parseDouble(strNum: String?, defaultValue: Double = 0.0): Double {
            if (strNum.isNullOrEmpty() || strNum.trim().isEmpty()) {
                return defaultValue
            }
            var number: Number
            try {
                val format = NumberFormat.getInstance(pickLocale(strNum))
                number = format.parse(strNum)
                return number.toDouble()
            } catch (ex: Exception) {
                AppLogger.error(
                    TAG,
                    "Exception(${ex.message}) when parse: value=$strNum, defaultValue=$defaultValue"
                )
            }
            return defaultValue
        }
    }
}
