/*
 * Reads the default Locale on every property access to classify the current language and pick
 * matching text. getLocalizedText tests the language checks in a fixed order and falls back to
 * English. In the Java Locale constants, TAIWAN, TRADITIONAL_CHINESE, CHINA and SIMPLIFIED_CHINESE
 * all have the language "zh". As a result, the Chinese checks are told apart only by script and
 * country, and the order of the checks decides overlapping cases.
 */
package app.files3

import locale.languages.LanguageCatalog
import java.util.Locale

object LanguageHelper {
    private val traditionalChineseLanguages: ArrayList<String> = arrayListOf(
        Locale.TAIWAN.language,
        Locale.TRADITIONAL_CHINESE.language
    )

    private val simplifiedChineseLanguages: ArrayList<String> = arrayListOf(
        Locale.CHINA.language,
        Locale.SIMPLIFIED_CHINESE.language
    )

    private val japaneseLanguages: ArrayList<String> = arrayListOf(
        Locale.JAPAN.language,
        Locale.JAPANESE.language
    )

    private val englishLanguages: ArrayList<String> = arrayListOf(
        Locale.ENGLISH.language
    )

    private val arabicLanguages: ArrayList<String> = arrayListOf(
        "ar"
    )

    private val koreanLanguages: ArrayList<String> = arrayListOf(
        Locale.KOREA.language,
        Locale.KOREAN.language
    )

    @JvmStatic
    fun getLocalizedText(multiLanguageSupport: LanguageCatalog): String {
        return when {
            // Traditional must come first. Locales such as zh-TW or zh-HK with no script pass both
            // the traditional and the simplified check, and only the first match wins.
            isTraditionalChinese -> multiLanguageSupport.traditionalChinese
            isSimplifiedChinese -> multiLanguageSupport.simplifiedChinese
            isJapanese -> multiLanguageSupport.japanese
            isArabic -> multiLanguageSupport.arabic
            isKorean -> multiLanguageSupport.korea
            // This is checked before isEnglish because an en-AU locale also satisfies isEnglish.
            isEnglishAustralia -> multiLanguageSupport.englishAustralia
            isEnglish -> multiLanguageSupport.english
            else -> multiLanguageSupport.english
        }
    }


    @JvmStatic
    val isArabic: Boolean get() = arabicLanguages.contains(Locale.getDefault().language)

    @JvmStatic
    val isEnglishAustralia: Boolean
        get() {
            val locale = Locale.getDefault()
            return locale.language == Locale.ENGLISH.language && locale.country == "AU"
        }

    @JvmStatic
    val isEnglish: Boolean get() = englishLanguages.contains(Locale.getDefault().language)

    @JvmStatic
    val isJapanese: Boolean get() = japaneseLanguages.contains(Locale.getDefault().language)

    @JvmStatic
    val isKorean: Boolean get() = koreanLanguages.contains(Locale.getDefault().language)


    @JvmStatic
    val isSimplifiedChinese: Boolean
        get() {
            val locale = Locale.getDefault()
            val scriptEmpty = locale.script.isEmpty()
            // A zh locale with no script counts as simplified whatever its country, for example
            // zh-CN and also zh-TW. Callers rely on isTraditionalChinese being tested first. The
            // "Hans" comparison ignores case.
            return simplifiedChineseLanguages.contains(locale.language) &&
                    (scriptEmpty || "Hans".equals(locale.script, true))
        }

    /**
     * Matches language zh with script Hant, or with no script when the country is not mainland China.
     */
    @JvmStatic
    val isTraditionalChinese: Boolean
        get() {
            val locale = Locale.getDefault()
            val scriptEmpty = locale.script.isEmpty()
            return traditionalChineseLanguages.contains(locale.language) &&
                    ((scriptEmpty && locale.country != Locale.CHINA.country) || "Hant".equals(locale.script, true))
        }

    @JvmStatic
    val languageCode: String
        get() {
            // zh-TW gives "tw", and Japanese and Arabic get their own codes. Every other locale,
            // including English and the other Chinese locales, gives an empty string.
            return when {
                isTaiwan -> "tw"
                isJapanese -> "ja"
                isArabic -> "ar"
                else -> ""
            }
        }

    @JvmStatic
    val isTaiwan: Boolean get() {
            val current = Locale.getDefault()
            // The script is left out of this string, so zh-Hant-TW also yields "zh-TW". A locale
            // with no country yields "zh-", which does not match.
            val language = "${current.language}-${current.country}"
            return "zh-tw".equals(language, true)
        }
}
