/*
 * Builds regular-expression strings for numeric input fields, using the default locale's decimal
 * separator and a digit class that switches to Arabic digits when LanguageHelper reports an Arabic
 * locale. Both are computed getters, so every call reflects the locale at that moment.
 */
package app.files3

import java.text.DecimalFormatSymbols
import numerals.ArabicDigitClass
import numerals.LatinDigitClass

object DecimalPatternBuilder {
    @JvmStatic
    fun getDecimalRegex(): String = buildDecimalPattern(2, 1)

    private val decimalSeparator: String
        get() = DecimalFormatSymbols.getInstance().decimalSeparator.toString()

    @JvmStatic
    fun getIntegerRegex(): String = buildPrefixPattern(0)

    // The digit set depends on whether the current locale is Arabic.
    private val digitClass: String
        get() = if (LanguageHelper.isArabic) ArabicDigitClass().digits()
        else LatinDigitClass().digits()

    @JvmStatic
    fun getWholeNumberRegex(): String = buildPrefixPattern(0)
    @JvmStatic
    fun getSingleDecimalRegex(): String = buildPrefixPattern(1)

    @JvmStatic
    fun getIntRegex(): String = buildPrefixPattern(0)

    @JvmStatic
    fun getIntegerInputRegex(): String = buildPrefixPattern(0)

    /**
     * With digit 2 and decimalPlaces 1, the anchored pattern allows up to two digits, then
     * optionally one separator and up to one digit. Every part is optional, so an empty string
     * also matches. When decimalPlaces is zero or less, an unanchored pattern is returned instead.
     */
    fun buildDecimalPattern(digit: Int, decimalPlaces: Int): String = when {
        decimalPlaces <= 0 -> "[$digitClass]{0,$digit}"
        else -> {
            "^[$digitClass]{0,$digit}([$decimalSeparator][$digitClass]{0,$decimalPlaces})?$"
        }
    }

    fun buildPrefixPattern(places: Int): String = when {
        // With places 1 and a "." separator, this matches "12", "12." and "12.5". It needs at
        // least one leading digit.
        places > 0 -> "[$digitClass]+[$decimalSeparator]?[$digitClass]{0,$places}"
        else -> "[$digitClass]+"
    }
}
