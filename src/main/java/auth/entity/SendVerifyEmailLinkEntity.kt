/*
 * Gson request body carrying only the email that a verification link is sent to.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class SendVerifyEmailLinkEntity(
    @SerializedName("email")
    val email: String? = null
)
