/*
 * Holds one platform's version fields, which Gson reads from JSON under their snake_case names;
 * every field is a nullable string and stays null when the key is absent.
 */
package app.config2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppInfoEntity(
    @SerializedName("hotfix_version")
    val hotfixVersion: String? = null,

    @SerializedName("lowest_supported_os_version")
    val lowestSupportedOSVersion: String? = null,

    @SerializedName("lowest_supported_app_version")
    val lowestSupportedAppVersion: String? = null,

    @SerializedName("suggested_version")
    val suggestedVersion: String? = null,

    @SerializedName("promoted_version")
    val promotedVersion: String? = null
) : Serializable
