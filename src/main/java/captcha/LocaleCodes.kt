/*
 * Holds the hCaptcha locale code for each language in the app's catalog, so a language lookup
 * yields the string hCaptcha expects.
 */
package captcha

import locale.languages.LanguageCatalog

/**
 * hCaptcha locale language codes
 */
object LocaleCodes : LanguageCatalog {
    override val traditionalChinese = "zh_TW"
    override val simplifiedChinese = "zh_CN"
    override val japanese = "ja"
    override val english = "en"
    override val englishAustralia = "en_AU"
    override val arabic = "ar"
    override val korea = "ko"
}
