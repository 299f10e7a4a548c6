/*
 * Gson model holding only per-country configurations, the same type the banner uses.
 */
package app.dashboard.explore2

import com.google.gson.annotations.SerializedName

data class DashboardExploreFeatureEntity(
    @SerializedName("country_configs") val countryConfigs: List<DashboardExploreCountryConfigEntity>? = null
)
