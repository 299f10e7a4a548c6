/*
 * Gson model of a card: a localized title and subtitle with their colours, an optional tag, small
 * and large image URLs, and mask colours. Every field defaults to null, so missing keys stay null.
 */
package app.dashboard.explore2

import com.google.gson.annotations.SerializedName

data class DashboardExploreCardEntity(
    @SerializedName("title") val title: LocalizedTextEntity? = null,
    @SerializedName("title_color") val titleColor: String? = null,
    @SerializedName("subtitle") val subtitle: LocalizedTextEntity? = null,
    @SerializedName("subtitle_color") val subtitleColor: String? = null,
    @SerializedName("tag") val tag: DashboardExploreTagEntity? = null,
    @SerializedName("image_url_small") val imageUrlSmall: String? = null,
    @SerializedName("image_url_large") val imageUrlLarge: String? = null,
    @SerializedName("image_mask_color_dark") val imageMaskColorDark: String? = null,
    @SerializedName("image_mask_color_light") val imageMaskColorLight: String? = null
)
