/*
 * Holds two nullable flags, phone number and email, which LaunchEntity fills from verify_status.
 */
package app.launch.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VerifyStatusEntity(
    @SerializedName(value = "phone_number")
    var phoneNumber: Boolean? = null,
    @SerializedName(value = "email")
    var email: Boolean? = null
) : Serializable
