/*
 * Gson model of a tag: localized text plus text and background colour strings, all nullable.
 */
package app.dashboard.explore2

import com.google.gson.annotations.SerializedName

data class DashboardExploreTagEntity(
    @SerializedName("text") val text: LocalizedTextEntity? = null,
    @SerializedName("text_color") val textColor: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null
)
