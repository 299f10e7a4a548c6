/*
 * Holds one display name per locale, which Gson reads from JSON; a field stays null when its key
 * is absent.
 */
package h2.com.basemodule.sync.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Besides jp, the jp field also accepts the keys ja or ja_JP.
 */
data class DisplayNamesEntity(
    @SerializedName("en")
    val en: String? = null,
    @SerializedName("en_AU")
    val enAu: String? = null,
    @SerializedName("zh_TW")
    val tw: String? = null,
    @SerializedName("zh_CN")
    val cn: String? = null,
    @SerializedName("jp", alternate = ["ja", "ja_JP"])
    val jp: String? = null,
    @SerializedName("ar")
    val ar: String? = null,
    @SerializedName("ko")
    val ko: String? = null,
)
