/*
 * Gson model for one collection leaf: name, type, link and an external-browser flag, each nullable
 * and defaulting to null.
 */
package entities

import com.google.gson.annotations.SerializedName

data class CollectionItemEntity(
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("is_external_browser")
    val isExternalBrowser: Boolean? = null,
    @SerializedName("link")
    val link: String? = null)
