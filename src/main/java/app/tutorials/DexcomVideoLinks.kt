package app.tutorials

import locale.languages.LanguageCatalog

/**
 * Returns the English training-video link for every LanguageCatalog language except Japanese,
 * which gets its own video link.
 */
object DexcomVideoLinks : LanguageCatalog {

    private const val japaneseUrl =
        "https://youtu.be/LaJFCmnuOAY?si=oTxf3pYDzMKOQ2Ik"

    private const val englishUrl =
        "https://www.dexcom.com/training-videos/how-to-insert-dexcom-g7-sensor"

    /**
     * Getter types are inferred as String from the constants; only englishAustralia declares it.
     */
    override val english
        get() = englishUrl

    override val korea
        get() = englishUrl

    override val japanese
        get() = japaneseUrl

    override val simplifiedChinese
        get() = englishUrl

    override val traditionalChinese
        get() = englishUrl

    override val arabic get() = englishUrl

    override val englishAustralia: String
        get() = englishUrl
}
