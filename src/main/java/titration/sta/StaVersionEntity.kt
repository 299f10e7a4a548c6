package titration.sta

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON value of the Remote Config "sta_version_control" (self-titration versions), like
 * app.config2.AppVersionEntity: the Android entry may be absent and stay null.
 */
data class StaVersionEntity(
    @SerializedName("android")
    val androidVersionInfo: StaInfoEntity? = null,
) : Serializable
