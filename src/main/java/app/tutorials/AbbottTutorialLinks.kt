/*
 * Supplies a tutorial link per language for LanguageCatalog; six languages get their own regional
 * page, while simplified Chinese reuses the English one.
 */
package app.tutorials

import locale.languages.LanguageCatalog

object AbbottTutorialLinks : LanguageCatalog {

    private const val traditionalChineseUrl =
        "https://www.freestyle.abbott/zh-tw/support/tutorial-videos-and-demos.html"

    private const val japaneseUrl =
        "https://www.freestyle.abbott/ja-jp/support/tutorial-videos-and-demos.html"

    private const val englishUrl =
        "https://www.freestyle.abbott/us-en/how-to-set-up.html"

    private const val englishAustraliaUrl =
        "https://www.freestylelibre.com.au/video-guides"

    private const val arabicUrl =
        "https://www.freestyle.abbott/sa-ar/support/videos.html"

    private const val koreaUrl =
        "https://m.diabetesmall.co.kr/main/html.php?htmid=product/pro08.html"

    override val english: String
        get() = englishUrl

    override val korea: String
        get() = koreaUrl

    override val japanese: String
        get() = japaneseUrl

    /**
     * No simplified Chinese page is defined, so this returns the English link rather than the
     * traditional Chinese one.
     */
    override val simplifiedChinese: String
        get() = englishUrl

    override val traditionalChinese: String
        get() = traditionalChineseUrl

    /**
     * The type of arabic is inferred as String from the constant.
     */
    override val arabic get() = arabicUrl

    override val englishAustralia: String
        get() = englishAustraliaUrl
}
