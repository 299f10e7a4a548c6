/*
 * Gson model of one explore entry: a type string, an optional card, buttons, a link, an
 * external-browser flag and a campaign string.
 */
package app.dashboard.explore2

import com.google.gson.annotations.SerializedName

data class DashboardExploreContentEntity(
    @SerializedName("type") val type: String? = null,
    @SerializedName("card") val card: DashboardExploreCardEntity? = null,
    @SerializedName("buttons") val buttons: List<DashboardExploreButtonEntity>? = null,
    @SerializedName("link_url") val linkUrl: String? = null,
    @SerializedName("is_external_browser") val isExternalBrowser: Boolean? = null,
    @SerializedName("campaign") val campaign: String? = null
)
