/*
 * Gson model of one button: a localized label and three colour strings, each null when its key is
 * absent.
 */
package app.dashboard.explore2

import com.google.gson.annotations.SerializedName

data class DashboardExploreButtonEntity(
    @SerializedName("text") val text: LocalizedTextEntity? = null,
    @SerializedName("text_color") val textColor: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("border_color") val borderColor: String? = null
)
