/*
 * Carries push and VoIP token strings, each nullable and mapped by Gson from snake_case keys.
 */
package app.launch.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeviceTokensEntity(
    @SerializedName(value = "push_token")
    var pushToken: String? = null,
    @SerializedName(value = "voip_token")
    var voipToken: String? = null
) : Serializable
