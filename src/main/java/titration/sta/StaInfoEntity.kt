package titration.sta

import app.ui.util.VersionComparator
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Android entry of the self-titration version control, in the shape of
 * app.config2.AppInfoEntity: a key missing from the JSON stays null.
 */
data class StaInfoEntity(
    @SerializedName("hotfix_version")
    val hotfixVersion: String? = null,

    @SerializedName("lowest_supported_app_version")
    val lowestSupportedAppVersion: String? = null,
) : Serializable {

    fun isHotfixVersion(appVersion: String): Boolean = hotfixVersion == appVersion

    /**
     * True when the lowest app version self-titration supports is above [appVersion].
     */
    fun requiresUpdate(appVersion: String): Boolean =
        VersionComparator.compareVersions(lowestSupportedAppVersion, appVersion) == 1
}
