/*
 * Holds one display name per supported language and implements LanguageCatalog so LanguageHelper
 * can read it. The secondary constructor maps a DisplayNamesEntity onto these fields, and byLocal
 * hands the whole object to the helper.
 */
package h2.com.basemodule.sync.data.model

import app.files3.LanguageHelper
import h2.com.basemodule.sync.data.entity.DisplayNamesEntity
import locale.languages.LanguageCatalog

/**
 * Every field has a default, so instances can be built with any subset of languages.
 */
data class DisplayNames(
    override val english: String = "",
    override val englishAustralia: String = "",
    override val traditionalChinese: String = "",
    override val simplifiedChinese: String = "",
    override val japanese: String = "",
    override val arabic: String = "",
    override val korea: String = ""
) : LanguageCatalog {

    // Missing translations fall back to the English name
    constructor(entity: DisplayNamesEntity?) : this(
        english = entity?.en.orEmpty(),
        englishAustralia = entity?.enAu ?: entity?.en.orEmpty(),
        traditionalChinese = entity?.tw ?: entity?.en.orEmpty(),
        simplifiedChinese = entity?.cn ?: entity?.en.orEmpty(),
        japanese = entity?.jp ?: entity?.en.orEmpty(),
        arabic = entity?.ar ?: entity?.en.orEmpty(),
        korea = entity?.ko ?: entity?.en.orEmpty()
    )

    /**
     * Returns whatever LanguageHelper.getLocalizedText picks from this catalog; nothing is cached
     * here.
     */
    fun byLocal(): String {
        return LanguageHelper.getLocalizedText(this)
    }
}
