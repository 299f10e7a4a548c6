/*
 * Gson model of a unit plus a low and high target range; each field stays null when absent.
 */
package app.cgm.entity

import com.google.gson.annotations.SerializedName

data class CGMSettingsEntity(
    @SerializedName("unit")
    val unit: String? = null,

    @SerializedName("target_range_low")
    val targetRangeLow: Float? = null,

    @SerializedName("target_range_high")
    val targetRangeHigh: Float? = null,
)
