/*
 * Gson model of a banner payload: an update string plus per-country configurations, each nullable.
 */
package app.dashboard.explore2

import com.google.gson.annotations.SerializedName

data class DashboardExploreBannerEntity(
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("country_configs") val countryConfigs: List<DashboardExploreCountryConfigEntity>? = null
)
