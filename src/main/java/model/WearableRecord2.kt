package model

import com.google.gson.annotations.SerializedName

/**
 * One wearable or partner app in the server's wearable status list: its name, whether it is
 * connected, and the category taken from the section it is listed under.
 */
data class WearableRecord2(
    @SerializedName("name") val name: String? = null,
    @SerializedName("is_connected") val isConnected: Boolean? = null,
) {
    var category: String? = null
}
