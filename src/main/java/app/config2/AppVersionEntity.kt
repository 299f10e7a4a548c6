/*
 * Pairs the version info for each platform under the JSON keys "ios" and "android"; either may be
 * null.
 */
package app.config2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppVersionEntity(
    @SerializedName("ios")
    val iosAppVersionInfo: AppInfoEntity? = null,
    @SerializedName("android")
    val androidAppVersionInfo: AppInfoEntity? = null
) : Serializable
