/*
 * Gson-mapped extra data attached to a chat message, with every field nullable and defaulting to
 * null.
 */
package chat.entity

import com.google.gson.annotations.SerializedName

/**
 * Version requirements are nested per platform under min_app_version, and only the android key is
 * mapped here.
 */
data class MessageDataEntity(
    @SerializedName("link_url") val linkUrl: String? = null,
    @SerializedName("picture_url") val pictureUrl: String? = null,
    @SerializedName("schema_version") val schemaVersion: String? = null,
    @SerializedName("min_app_version") val minAppVersion: MinAppVersionEntity? = null,
    @SerializedName("chart_data") val chartData: ChartDataEntity? = null,
) {
    /**
     * Minimum app version required on Android.
     */
    data class MinAppVersionEntity(
        @SerializedName("android") val android: String? = null
    )
}
