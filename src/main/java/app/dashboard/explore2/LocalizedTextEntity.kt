/*
 * Holds per-language strings parsed by Gson and serves them through LanguageCatalog. Each language
 * falls back to the default string and then to empty.
 */
package app.dashboard.explore2

import app.files3.LanguageHelper
import com.google.gson.annotations.SerializedName
import locale.languages.LanguageCatalog

data class LocalizedTextEntity(
    @SerializedName("default") private val default: String? = null,
    @SerializedName("zh_TW") private val tw: String? = null,
    @SerializedName("en") private val en: String? = null,
    @SerializedName("zh_CN") private val cn: String? = null,
    @SerializedName("ja") private val ja: String? = null,
    @SerializedName("ar") private val ar: String? = null,
    @SerializedName("ko") private val ko: String? = null,
    @SerializedName("en_AU") private val enAu: String? = null
) : LanguageCatalog {
    /**
     * Getters never return null: ja null with default "Hi" gives "Hi", and both null give "".
     */
    override val traditionalChinese get() = tw ?: default ?: ""
    override val english get() = en ?: default ?: ""
    override val simplifiedChinese get() = cn ?: default ?: ""
    override val japanese get() = ja ?: default ?: ""
    override val arabic get() = ar ?: default ?: ""
    override val korea get() = ko ?: default ?: ""
    override val englishAustralia get() = enAu ?: default ?: ""

    /**
     * Passes this catalog to LanguageHelper.getLocalizedText, which picks the text; this class
     * only supplies the fallbacks.
     */
    fun resolve(): String = LanguageHelper.getLocalizedText(this)
}
