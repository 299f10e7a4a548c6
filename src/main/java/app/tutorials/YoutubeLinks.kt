package app.tutorials

import locale.languages.LanguageCatalog

/**
 * Returns the English video link for every LanguageCatalog language except Korean, which gets a
 * separate product page.
 */
object YoutubeLinks : LanguageCatalog {

    private const val englishUrl =
        "https://www.youtube.com/watch?v=uKr3CGoHgQ8&t=96s"

    private const val koreaUrl =
        "https://caresensair.com/ko_KR/content/product_06/"

    /**
     * Only korea returns koreaUrl; adding a language-specific link means a new constant and
     * changing that language's getter.
     */
    override val english
        get() = englishUrl

    override val korea
        get() = koreaUrl

    override val japanese
        get() = englishUrl

    override val simplifiedChinese
        get() = englishUrl

    override val traditionalChinese
        get() = englishUrl

    override val arabic get() = englishUrl

    override val englishAustralia: String
        get() = englishUrl
}
