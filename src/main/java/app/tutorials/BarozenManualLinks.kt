/*
 * Answers every LanguageCatalog language with one manual link: the Korean constant holds the same
 * text as englishUrl, and the arabic and Australian constants are aliases of it.
 */
package app.tutorials

import locale.languages.LanguageCatalog

object BarozenManualLinks : LanguageCatalog {

    private const val englishUrl =
        "https://www.barozenfit.com/archive/manual?tab=3"

    private const val koreaUrl =
        "https://www.barozenfit.com/archive/manual?tab=3"

    private const val arabicUrl = englishUrl

    private const val englishAustraliaUrl = englishUrl

    override val english: String
        get() = englishUrl

    override val korea: String
        get() = koreaUrl

    /**
     * Japanese and both Chinese entries reuse the English link directly, with no constant of their
     * own.
     */
    override val japanese: String
        get() = englishUrl

    override val simplifiedChinese: String
        get() = englishUrl

    override val traditionalChinese: String
        get() = englishUrl

    override val arabic: String
        get() = arabicUrl

    override val englishAustralia: String
        get() = englishAustraliaUrl

}
