/*
 * Gson model of one country's settings: a section title and its colour, the entry list, and a
 * reappearance interval in hours.
 */
package app.dashboard.explore2

import com.google.gson.annotations.SerializedName

data class DashboardExploreCountryConfigEntity(
    @SerializedName("country") val country: String? = null,
    @SerializedName("reappearance_hours") val reappearanceHours: Int? = null,
    @SerializedName("section_title") val sectionTitle: LocalizedTextEntity? = null,
    @SerializedName("section_title_color") val sectionTitleColor: String? = null,
    @SerializedName("entries") val entries: List<DashboardExploreContentEntity>? = null
)
