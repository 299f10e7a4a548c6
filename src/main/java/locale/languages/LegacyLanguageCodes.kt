/*
 * Lowercase codes in language-region form. For example, Chinese uses zh-cn and zh-tw, where
 * LanguageTags uses script subtags.
 */
package locale.languages

object LegacyLanguageCodes : LanguageCatalog {
    override val english = "en-us"
    override val englishAustralia = "en-au"
    override val simplifiedChinese = "zh-cn"
    override val traditionalChinese = "zh-tw"
    override val japanese = "ja"
    override val korea = "ko"
    override val arabic = "ar"
}
