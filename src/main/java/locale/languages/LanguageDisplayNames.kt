/*
 * Singleton LanguageCatalog of English display names for each language. For example, arabic gives
 * "Arabic" and korea gives "Korean".
 */
package locale.languages

object LanguageDisplayNames : LanguageCatalog {
    override val english = "English"
    override val englishAustralia = "Australian English"
    override val simplifiedChinese = "Simplified Chinese"
    override val traditionalChinese = "Traditional Chinese"
    override val japanese = "Japanese"
    override val korea = "Korean"
    override val arabic = "Arabic"
}
