/*
 * Singleton LanguageCatalog of BCP 47 tags. The Chinese variants use script subtags, for example
 * zh-Hans.
 */
package locale.languages

object LanguageTags : LanguageCatalog {
    override val english = "en"
    override val englishAustralia = "en-AU"
    override val simplifiedChinese = "zh-Hans"
    override val traditionalChinese = "zh-Hant"
    override val japanese = "ja"
    override val korea = "ko"
    override val arabic = "ar"
}
