/*
 * Gson model of the terms-of-service check reply; the flag defaults to false.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class CheckTouResultEntity(
    @SerializedName("show_term_of_service")
    val isShowToU: Boolean? = false,
    @SerializedName("country")
    val country: String? = null
)
